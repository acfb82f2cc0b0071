/*
 * Handles the secretary screen's buttons: feedback opens an in-app web page, the back button
 * closes the activity, and the right title button calls the service number.
 */
package com.welrolix.app.call;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welrolix.app.R;
import com.welrolix.app.sys.HBInnerWebView;
import com.welrolix.app.tools.StringEncoder;

import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;

/** 秘书按钮监听器 */
final class SecretaryClickListener implements View.OnClickListener {
	final SecretaryActivity activity;
	
	SecretaryClickListener(SecretaryActivity secretaryactivity) {
		activity = secretaryactivity;
	}

	@Override
	public final void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.btn_advice: {
			// The session key goes through StringEncoder.encode before it is joined into the
			// query string.
			String uri = DomainConfig.feedbackDomain + activity.getString(R.string.feedback_website) +
				         "&account=" + Uri.encode(AppConfig.getNickname()) +
				         "&pwd="     + StringEncoder.encode(
						 AppConfig.getSessionKey()) +
				         "&name="    + Uri.encode(AppConfig.getNickname());
			// The URL joins the feedback domain, a path from resources, and the account, pwd and
			// name parameters; the nickname is escaped with Uri.encode for account and name. The
			// URL and a title are passed to HBInnerWebView.
			Intent intent = new Intent();
			intent.putExtra("url", uri);
			intent.putExtra("title", "反馈有奖");
			intent.setClass(activity, HBInnerWebView.class);
			activity.startActivity(intent);
			break;
		}

		// 返回键
		case R.id.title_bar_left_layout:
			activity.finish();
			break;

		// 拨打电话
		case R.id.btn_right_txt:
			// ACTION_CALL fails when the call permission is missing or no activity handles it; the
			// catch only logs the error, so the tap then has no visible effect.
			try {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ activity.getString(R.string.phone_number_for_service)));
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}
}
