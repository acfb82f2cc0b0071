package com.welrolix.app.fill;

import android.os.Handler;
import android.os.Message;

import com.welrolix.app.util.DialogUtil;

import sqw.max.net.PaymentRequest;

final class FillListHandler extends Handler {
	final HBFillListApp activity;

	FillListHandler(HBFillListApp activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 5824) {
			DialogUtil.dismissDialog(activity.progressDialog);
			DialogUtil.showMessage(activity, "充值", ((PaymentRequest) msg.obj).getErrorMessage());
		}
	}
}
