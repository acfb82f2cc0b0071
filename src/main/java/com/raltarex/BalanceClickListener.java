package com.raltarex;

import android.view.View;

import com.welrolix.app.acc.HBQueryBalance;
import com.welrolix.app.tools.ActivityNavigator;

final class BalanceClickListener implements View.OnClickListener {
	final PluginsBlankActivity activity;
	
	BalanceClickListener(PluginsBlankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Opens HBQueryBalance with no extra data, whichever view was clicked.
		ActivityNavigator.switchActivity(activity, HBQueryBalance.class, null);
	}	
}
