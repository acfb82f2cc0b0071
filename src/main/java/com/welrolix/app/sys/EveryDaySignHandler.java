package com.welrolix.app.sys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welrolix.app.util.DialogUtil;

import sqw.max.MaxApplication;
import sqw.max.net.RuleRequest;
import sqw.max.net.SignInRequest;
import sqw.max.net.SignInfoRequest;

/**
 * Sign-in status (13317), the signing in (5168) and the points with the rules (4880).
 */
final class EveryDaySignHandler extends Handler {
	final HBEveryDaySignActivity activity;

	EveryDaySignHandler(HBEveryDaySignActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 13317:
			SignInfoRequest info = (SignInfoRequest) msg.obj;
			if (info.isSuccess() && info.buildUrl() != null) {
				MaxApplication.getInstance().signData = info.buildUrl();
				activity.showSignInfo();
			} else {
				Toast.makeText(activity, "亲，您的网络不给力，请检查网络无误后再试。", Toast.LENGTH_SHORT).show();
			}
			break;
		case 5168:
			DialogUtil.dismiss(activity.progressDialog);
			SignInRequest sign = (SignInRequest) msg.obj;
			// The server's code comes as text in errorCode2; errorCode holds the HTTP status.
			if ("0".equals(sign.errorCode2) && sign.buildUrl() != null) {
				MaxApplication.getInstance().signData = sign.buildUrl();
				activity.showSignInfo();
				new Thread(new RuleRequest(this)).start();
			}
			DialogUtil.showMessage(activity, sign.description != null ? sign.description : sign.getErrorMessage());
			break;
		case 4880:
			RuleRequest rule = (RuleRequest) msg.obj;
			if (rule.isSuccess()) {
				activity.pointsText.setText("我的积分：" + rule.userPoints);
				activity.ruleList.setItems(rule.rules);
				activity.ruleList.refresh();
			}
			break;
		}
	}
}
