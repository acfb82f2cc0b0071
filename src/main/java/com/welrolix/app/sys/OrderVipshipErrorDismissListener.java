/*
 * Finishes the order screen once the error dialog shown for a failed price request is dismissed.
 */
package com.welrolix.app.sys;

import android.content.DialogInterface;

final class OrderVipshipErrorDismissListener implements DialogInterface.OnDismissListener {
	final OrderVipshipHandler handler;
	
	OrderVipshipErrorDismissListener(OrderVipshipHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		handler.activity.finish();
	}
}
