package com.welrolix.app.call;

import com.welrolix.app.main.BaseActivity;

/** Shell of the screen; the contacts part builds it out. */
public class HBChooseContactApp extends BaseActivity {
}
