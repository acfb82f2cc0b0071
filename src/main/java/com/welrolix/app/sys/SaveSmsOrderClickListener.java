/*
 * Opens OrderSmsActivity from the SMS-savings screen on click, passing no extras.
 */
package com.welrolix.app.sys;

import android.view.View;

import com.welrolix.app.tools.ActivityNavigator;

final class SaveSmsOrderClickListener implements View.OnClickListener {
	SaveSmsOrderClickListener(HBSaveSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ActivityNavigator.switchActivity(this.activity, OrderSmsActivity.class,
				null);
	}

	private final HBSaveSmsActivity activity;
}
