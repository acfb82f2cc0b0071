/*
 * Handles registration results and dialog choices on the main thread. A successful 4144
 * registration stores the nickname and session key, finishes with RESULT_OK and sends a
 * UserInfoRequest through RequestManager, addressed to activity.handler with code 4160. The 4160
 * branch saves the profile on success, notifies the ad SDK, starts the first-image download, syncs
 * the account and starts a balance request. Codes 32 and 33 come from the no-network confirm
 * dialog, 35 reveals the account input and 36 finishes with RESULT_OK.
 */
package com.welrolix.app.acc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.welrolix.app.RequestManager;
import com.welrolix.app.dialog.MessageDialog;
import com.welrolix.app.tools.AdSdkNotifier;
import com.welrolix.app.tools.FirstImageManager;
import com.welrolix.app.util.DialogUtil;

import sqw.max.MaxApplication;
import sqw.max.db.model.AppConfig;
import sqw.max.net.BalanceRequest2;
import sqw.max.net.RegisterResponse;
import sqw.max.net.UserInfoRequest;

final class UserRegisterHandler extends Handler {
	final UserRegisterApp activity;

	UserRegisterHandler(UserRegisterApp activity) {
		this.activity=activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4144: {
			DialogUtil.dismissDialog(activity.progressDialog);
			final RegisterResponse response = (RegisterResponse) msg.obj;
			if (response.isSuccess()) {
				AppConfig.setNickname(response.getNickname());
				AppConfig.setSessionKey(response.getSessionKey());
				String body = response.getRegisterInfo().replace("*", "\n\n");

				Bundle bundle = new Bundle();
				bundle.putString("ReginfoTodropdown", response.getDropdownTitle());//传回的需要在下拉列表里显示的dropdown项目标题
				bundle.putString("ReginfoToShowDialog", response.getDropdownExplanation().replace("*","\n"));//对每个dropdown项的解释	
				 
				activity.setResult(Activity.RESULT_OK, null);
				activity.finish();
				RequestManager requestManager = RequestManager.getInstance();
				requestManager.sendRequest("query_server_information",
						new UserInfoRequest(requestManager.getHandler(), AppConfig
								.getNickname()), activity.handler,
						4160);

			} else {
				Toast.makeText(activity.context, response
						.messageForCode(response.getErrorCode()), Toast.LENGTH_LONG).show();
				// Error code -2 sends the user to login instead: the typed account is saved as the
				// account id, and UserLoginApp is started after this activity finishes.
				if (response.getErrorCode() == -2) {
					activity.finish();
					AppConfig.setAccountId(activity.accountInput
							.getText().toString());
					Intent intent = new Intent(activity, UserLoginApp.class);
					activity.startActivity(intent);
				}
			}
		}
			break;
		case 4160: {
			UserInfoRequest request = (UserInfoRequest) msg.obj;
			if (request.isSuccess()) {
				UserLoginApp.saveUserInfo(request);
				new AdSdkNotifier(activity.context).notifyAdSdk(request
						.getPlugins());
				FirstImageManager firstImageManager = FirstImageManager
						.getInstance(activity.getApplicationContext());
				firstImageManager.startDownload(request.buildUrl());
				MaxApplication.getInstance().syncAccount(
						new Handler(), AppConfig
								.getAccountId());
				MaxApplication.posterSwitch = request
						.getPosterSwitch();
			}
			// The balance request and finish run whether or not the user-info request succeeded.
			new Thread(new BalanceRequest2(this)).start();
			activity.finish();
		}
			break;
		case 32: {//打开手机网络设置
			DialogUtil.dismissDialog(activity.progressDialog);
			Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS); 
			activity.startActivity(intent);
		}
			break;
		case 33: {
			DialogUtil.dismissDialog(activity.progressDialog);
		}break;
		case 35: {
			// msg.obj has to be non-null because toString is called on it. An empty text skips the
			// dialog, while the account input is revealed and focused either way.
			String text = msg.obj.toString();
			if (text != null && !"".equals(text)) {
				new MessageDialog(activity.context, text);
			} 
			activity.accountInput.setVisibility(View.VISIBLE);
			activity.accountInput.requestFocus();
		}
			break;
		case 36: {
			try {
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
