/*
 * Handles the buttons on the opening-result screen. The title-bar back area finishes the activity.
 * The confirm button opens the fill list with CHARGE_SELF set to true when the activity's opened
 * flag is false, and only finishes when the flag is true.
 */
package com.welrolix.app.acc;

import android.os.Bundle;
import android.view.View;

import com.welrolix.app.R;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.tools.ActivityNavigator;

final class OpenningResultClickListener implements View.OnClickListener {
	final OpenningBussineeResult activity;

	OpenningResultClickListener(OpenningBussineeResult activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			activity.finish();
			break;
		case R.id.confirm_btn:
			if(!activity.opened){
				Bundle bundle1 = new Bundle();
				bundle1.putBoolean("CHARGE_SELF", true);
				ActivityNavigator.switchActivity(activity,
						HBFillListApp.class, bundle1);
			} else {
				activity.finish();
			}
			break;
		}
	}
}
