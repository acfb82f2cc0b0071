/*
 * Dispatches login-screen clicks. Back sets RESULT_CANCELED and finishes, the right title button
 * logs in, and the forgot link starts password retrieval. The network-detection link opens
 * DetectionNetworkActivity.
 */
package com.welrolix.app.acc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welrolix.app.R;

final class UserLoginClickListener implements View.OnClickListener{
	final UserLoginApp activity;

	UserLoginClickListener(UserLoginApp activity) {
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			activity.setResult(Activity.RESULT_CANCELED, null);
			activity.finish();
			break;
		case R.id.btn_right_txt:
			UserLoginApp.login(activity) ;
			break;
		case R.id.forgot_pwd_link:
			UserLoginApp.retrievePassword(activity);
			break; 
		case R.id.tv_network_connaught_detection:
			String account = activity.accountInput.getText().toString();
			String password = activity.passwordInput.getText().toString();
			// The typed account and password are passed as the "account" and "password" extras as
			// they stand, even if empty.
			final Intent intent = new Intent(activity,DetectionNetworkActivity.class);
			intent.putExtra("account", account);
			intent.putExtra("password",password);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
