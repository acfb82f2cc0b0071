/*
 * Click listener that finishes the OrderVipshipActivity it was built with.
 */
package com.welrolix.app.sys;

import android.view.View;

final class OrderVipshipCloseListener implements View.OnClickListener {
	final OrderVipshipActivity activity;
	
	OrderVipshipCloseListener(OrderVipshipActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
