/*
 * When the dialog it is attached to closes, opens the fill-list screen in charge-self mode and
 * finishes the reserve activity, so going back does not return to it.
 */
package com.welrolix.app.myapp;

import android.content.DialogInterface;
import android.os.Bundle;

import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.tools.ActivityNavigator;

final class ChargeDismissListener implements DialogInterface.OnDismissListener {
	final OperationReserveClickListener listener;

	ChargeDismissListener(OperationReserveClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("CHARGE_SELF", true);
		ActivityNavigator.switchActivity(listener.activity, HBFillListApp.class,
				bundle);
		listener.activity.finish();
	}
}
