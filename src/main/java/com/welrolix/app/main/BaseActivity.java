package com.welrolix.app.main;

import android.support.v4.app.FragmentActivity;

/**
 * The base of the app's screens. The application follows every screen through its life cycle
 * callbacks (activity list, current screen, background state).
 */
public class BaseActivity extends FragmentActivity {
	/**
	 * Marks the screen's data as loaded just before its handler dismisses the loading dialog, so
	 * that dismissing it does not close the screen. Screens that show a loading dialog override
	 * this.
	 */
	public void closeLoadingDialog() {
	}
}
