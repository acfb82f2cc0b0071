package com.welrolix.app.view;

import android.view.View;

/** Told of a click on one of a view's items (the item's view). */
public interface ViewClickCallback {
	void onViewClick(View v);
}
