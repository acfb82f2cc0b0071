/*
 * Handles the taps on the reserve screen: the pay button, the title bar's back area and the
 * auto-pay row.
 */
package com.welrolix.app.myapp;

import android.view.View;

import com.welrolix.app.R;
import com.welrolix.app.util.DialogUtil;

import sqw.max.db.model.AppConfig;
import sqw.max.net.BalanceRequest;

/**
 * OperationReserveActivity.java中的{@link View.OnClickListener}实现
 * 
 * @see OperationReserveActivity
 */
final class OperationReserveClickListener implements View.OnClickListener {
	final OperationReserveActivity activity;

	OperationReserveClickListener(OperationReserveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {

		case R.id.btn_pay:
			String account = AppConfig.getDeviceId();
			// A device id of "0" gets the VIP dialog instead of a request; closing that dialog
			// leads to the charge screen through ChargeDismissListener.
			if (account.equals("0")) {
				activity.vipDialog = DialogUtil.showDialog(activity, null, null, "VIP专属功能，升级即可开启", null, "确定", -1, -2);
				activity.vipDialog.setOnDismissListener(new ChargeDismissListener(this));
				return;
			} else {
				// The balance request carries the selected pay name and the auto-pay mode as "0"
				// or "1"; its reply comes back to the activity's handler as message 4592.
				new Thread(new BalanceRequest(activity.handler,
						activity.selectedName, 4592, String.valueOf(activity.autoPayMode))).start();
			}

			break;

		case R.id.title_bar_left_layout:
			activity.finish();
			break;
		case R.id.autopay_layout:
			// Both the flag and the 0/1 mode are flipped, the mode going from 1 to 0 or from any
			// other value to 1, before the icon is redrawn.
			activity.autoPayOn = !activity.autoPayOn;
			if (activity.autoPayMode == 1) {
				activity.autoPayMode = 0;
			} else {
				activity.autoPayMode = 1;
			}
			activity.updateAutoPayIcon();
			break;

		default:
			break;
		}
	}
}
