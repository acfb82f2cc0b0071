package com.welrolix.app.view;

import android.view.View;

/** Told of a tap on a FilterBar's tab (the tab's view, tagged with its FilterTab). */
public interface FilterTabCallback {
	void onTabClick(View v);
}
