/*
 * Flips the auto-pay flag and switches viewMode between 1 and 0, then redraws the image; any
 * viewMode other than 1 becomes 1.
 */
package com.welrolix.app.sys;

import android.view.View;

final class OrderVipshipToggleListener implements View.OnClickListener {
	final OrderVipshipActivity activity;
	
	OrderVipshipToggleListener(OrderVipshipActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.autoPayEnabled = !activity.autoPayEnabled;
        if (activity.viewMode == 1) {
        	activity.viewMode = 0;
        } else {
        	activity.viewMode = 1;
        }
		activity.updateAutoPayImage();
	}
}
