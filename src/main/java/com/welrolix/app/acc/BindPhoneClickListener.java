package com.welrolix.app.acc;

import android.view.View;

import com.welrolix.app.R;
import com.welrolix.app.util.DialogUtil;

import sqw.max.net.ChannelCodeRequest;

final class BindPhoneClickListener implements View.OnClickListener {
	final BindPhoneNumber activity;

	BindPhoneClickListener(BindPhoneNumber activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			activity.finish();
			break;
		case R.id.forgot_pwd:
			activity.progressDialog = DialogUtil.showLoading(activity, "正在处理,请稍候...");
			new Thread(new ChannelCodeRequest(activity.handler, 4512)).start();
			break;
		case R.id.btn_getcapa:
			activity.bindPhone();
			break;
		case R.id.btn_bindfinish:
			activity.sendCaptcha();
			break;
		default:
			break;
		}
	}
}
