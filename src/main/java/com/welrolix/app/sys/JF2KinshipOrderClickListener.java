package com.welrolix.app.sys;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.game.app.model.OrderItem;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.util.DialogUtil;

import sqw.max.db.model.AppConfig;
import sqw.max.net.BalanceRequest;

/**
 * Exchanges points for the selected plan (5072). Below VIP the user is offered the recharge
 * screen instead, which opens when that dialog is dismissed.
 */
final class JF2KinshipOrderClickListener implements View.OnClickListener, DialogInterface.OnDismissListener {
	final JF2KinshipActivity activity;

	JF2KinshipOrderClickListener(JF2KinshipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (AppConfig.getDeviceId().equals("0")) {
			activity.pendingDialog = DialogUtil.showDialog(activity, null, null, "VIP专属功能，升级即可开启", null, "确定", -1, -2);
			activity.pendingDialog.setOnDismissListener(this);
		} else if (activity.itemList == null || activity.itemList.size() == 0) {
			Toast.makeText(activity, "亲，您的网络 不给力，请稍后再试", Toast.LENGTH_LONG).show();
		} else {
			new Thread(new BalanceRequest(activity.refreshHandler,
					((OrderItem) activity.itemList.get(activity.currentIndex)).value, 5072, "0")).start();
		}
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("CHARGE_SELF", true);
		ActivityNavigator.switchActivity(activity, HBFillListApp.class, bundle);
		activity.finish();
	}
}
