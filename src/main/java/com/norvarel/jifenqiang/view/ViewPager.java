package com.norvarel.jifenqiang.view;

import android.content.Context;

/** The support library's pager under the SDK's name. */
public class ViewPager extends android.support.v4.view.ViewPager {
	public ViewPager(Context context) {
		super(context);
	}
}
