/*
 * Finishes the usage screen when the title-bar left area is clicked; clicks from any other view
 * are ignored.
 */
package com.welrolix.app.acc;

import android.view.View;

import com.welrolix.app.R;

final class UseCloseClickListener implements View.OnClickListener {
	final HBUseApp activity;

	UseCloseClickListener(HBUseApp activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.title_bar_left_layout:
			activity.finish();
			break;
		}
	}

}
