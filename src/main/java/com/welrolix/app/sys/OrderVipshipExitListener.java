/*
 * When its dialog is dismissed, finishes the order screen unless the screen's dataLoaded flag is
 * already set.
 */
package com.welrolix.app.sys;

import android.content.DialogInterface;

final class OrderVipshipExitListener implements DialogInterface.OnDismissListener {
	final OrderVipshipActivity activity;
	
	OrderVipshipExitListener(OrderVipshipActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (!activity.dataLoaded) {
			activity.finish();
		}
	}
}
