package com.welrolix.app.sys;

import android.view.View;

import com.welrolix.app.util.DialogUtil;

import sqw.max.net.SignInRequest;

/** Signs in for today (5168) behind a progress dialog. */
final class SignClickListener implements View.OnClickListener {
	final HBEveryDaySignActivity activity;

	SignClickListener(HBEveryDaySignActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.progressDialog = DialogUtil.showProgressDialog(activity, "正在签到...");
		new Thread(new SignInRequest(activity.handler)).start();
	}
}
