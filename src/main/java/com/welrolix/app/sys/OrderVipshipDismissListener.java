/*
 * Finishes the order screen when the dialog shown for an HTTP-OK price reply without items or
 * labels is dismissed.
 */
package com.welrolix.app.sys;

import android.content.DialogInterface;

final class OrderVipshipDismissListener implements DialogInterface.OnDismissListener {
	final OrderVipshipHandler handler;
	
	OrderVipshipDismissListener(OrderVipshipHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		handler.activity.finish();
	}
}
