/*
 * Handles clicks on the software update screen by view id. The left title-bar area closes the
 * screen, the right text button starts the activity's updater with its update info, and other ids
 * are ignored.
 */
package com.welrolix.app.sys;

import android.view.View;

import com.welrolix.app.R;

final class SoftUpdateClickListener implements View.OnClickListener {
	SoftUpdateClickListener(HBSysSoftUpdateApp activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout: {
			activity.finish();
			break;
		}
		case R.id.btn_right_txt: {
			activity.updater.launch(activity.updateInfo);
			break;
		}
		}
	}

	private final HBSysSoftUpdateApp activity;
}
