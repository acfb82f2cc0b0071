/*
 * Closes the settings screen, first setting result code 11 with the screen's own intent when the
 * selection has changed.
 */
package com.welrolix.app.sys;

import android.view.View;

final class FindTreasureCloseListener implements View.OnClickListener {
	final FindTreasureSettingActivity activity;
	
	FindTreasureCloseListener(FindTreasureSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.isSelectionChanged()) {
			activity.setResult(11, activity.getIntent());
		}
		activity.finish();
	}
}
