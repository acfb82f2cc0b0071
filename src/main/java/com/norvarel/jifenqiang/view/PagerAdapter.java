package com.norvarel.jifenqiang.view;

/** The support library's pager adapter under the SDK's name. */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
