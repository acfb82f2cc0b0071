/*
 * Opens OrderKinshipActivity from the call-savings screen on click, passing no extras.
 */
package com.welrolix.app.sys;

import android.view.View;

import com.welrolix.app.tools.ActivityNavigator;

final class SaveMoneyOrderClickListener implements View.OnClickListener {
	SaveMoneyOrderClickListener(HBSaveMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ActivityNavigator.switchActivity(this.activity, OrderKinshipActivity.class, null);
	}

	private final HBSaveMoneyActivity activity;
}
