/*
 * Handles results and dialog choices for the login screen on the main thread. On success, a 4160
 * user-info result stores the nickname and session key, saves the profile, notifies the ad SDK,
 * starts the first-image download, syncs the account and sets RESULT_OK, then either asks for a
 * phone number or finishes. A failure shows the message for its error code. Password retrieval
 * takes two steps: a 4512 result with arg1 of 0 offers a confirm dialog with codes 101 and 102,
 * and 101 starts a ChannelCodeRequest whose 4528 reply is shown.
 */
package com.welrolix.app.acc;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welrolix.app.dialog.MessageDialog;
import com.welrolix.app.main.SQWSettings;
import com.welrolix.app.tools.AdSdkNotifier;
import com.welrolix.app.tools.FirstImageManager;
import com.welrolix.app.util.DialogUtil;

import sqw.max.MaxApplication;
import sqw.max.db.model.AppConfig;
import sqw.max.net.BalanceRequest2;
import sqw.max.net.ChannelCodeRequest;
import sqw.max.net.UserInfoRequest;

final class UserLoginHandler extends Handler {
	final UserLoginApp activity;

	UserLoginHandler(UserLoginApp activity) {
		this.activity=activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 101: {
			// The confirm dialog held in progressDialog is dismissed before the field is replaced
			// with a new progress dialog for the channel-code request.
			DialogUtil.dismissDialog(activity.progressDialog);
			final ChannelCodeRequest requestCode = new ChannelCodeRequest(
					activity.handler,
					4528);
			new Thread(requestCode).start();
			activity.progressDialog = DialogUtil.showProgressDialog(UserLoginApp.context,
					"正在处理,请稍候...");
		}
			break;

		case 102:
			DialogUtil.dismissDialog(activity.progressDialog);
			break;
		case 110:
			DialogUtil.dismissDialog(activity.progressDialog);
			((Activity) UserLoginApp.context).startActivityForResult(
					new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS), 0);
			break;
		case 4160: {
			DialogUtil.dismissDialog(activity.progressDialog);
			final UserInfoRequest request = (UserInfoRequest) msg.obj;
			// The balance request starts before success is checked, so it runs whether or not the
			// login succeeded, and it reports back to this handler.
			new Thread(new BalanceRequest2(this)).start();	
			if (request.isSuccess() && request != null) {
				if (SQWSettings.switchingAccount)
					new Thread(new BackgroundInitThread(activity)).start();

				AppConfig.setNickname(activity.account);
				AppConfig.setSessionKey(activity.sessionKey);
				new MessageDialog(UserLoginApp.context,"登录成功");
				MaxApplication.posterSwitch=request.getPosterSwitch();
				UserLoginApp.saveUserInfo(request);
				new AdSdkNotifier(UserLoginApp.context).notifyAdSdk(request
						.getPlugins());
				FirstImageManager firstImageManager = FirstImageManager
						.getInstance(activity.getApplicationContext());
				firstImageManager.startDownload(request.buildUrl());

				MaxApplication.getInstance().syncAccount(
						new Handler(), AppConfig
								.getAccountId());
				activity.setResult(Activity.RESULT_OK, null);
				// When the account id equals the phone number, the phone prompt is shown instead
				// of finishing here.
				if (request.getAccountId().equals(request.getPhone())) {
					UserLoginApp.askPhoneNumber(activity);
				}else{
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				}
			} else {
				String errorText = request.messageForCode(request.getErrorCode());
				new MessageDialog(UserLoginApp.context,errorText);
			}
		}
			break;
		case 4512: {
			DialogUtil.dismissDialog(activity.progressDialog);
			final ChannelCodeRequest request = (ChannelCodeRequest) msg.obj;
			if (msg.arg1 == 0) {
				activity.progressDialog = DialogUtil.showConfirmDialog(
						UserLoginApp.context, activity.handler,"找回密码", request.getErrorMessage(),
						101,
						102);
			} else {
				DialogUtil.showMessageDialog(UserLoginApp.context,"找回密码",
						request.getErrorMessage());
			}
		}
			break;
		case 4528: {
			DialogUtil.dismissDialog(activity.progressDialog);
			DialogUtil.showMessageDialog(UserLoginApp.context,"找回密码",
					((ChannelCodeRequest) msg.obj).getErrorMessage());
		}
		break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
