/*
 * Runs on the activity's handler and reacts to request results and dialog choices for the
 * password-change screen. A successful update stores the new password and shows an alert built
 * with code 101, which this handler treats as finishing the activity. A 4512 result with arg1 of 0
 * shows a confirm dialog built with codes 102 and 103: 102 starts a ChannelCodeRequest whose 4528
 * reply is shown, and 103 only dismisses. Every branch that shows a new dialog first dismisses the
 * one held in pwdManager.
 */
package com.welrolix.app.acc;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.welrolix.app.R;
import com.welrolix.app.util.DialogUtil;

import sqw.max.MaxApplication;
import sqw.max.db.model.AppConfig;
import sqw.max.net.AccountRequest;
import sqw.max.net.ChannelCodeRequest;

final class AccUpdatePwdHandler extends Handler {
	final HBAccUpdatePwdApp activity;

	AccUpdatePwdHandler(HBAccUpdatePwdApp activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4688: {
			DialogUtil.dismissDialog(activity.pwdManager);
			AccountRequest request = (AccountRequest) msg.obj;
			if (request.isSuccess()) {
				AppConfig.setSessionKey(activity.newPwdInput.getText()
						.toString());
				SharedPreferences.Editor sp = PreferenceManager
						.getDefaultSharedPreferences(MaxApplication.getInstance()).edit();
				// The password is stored under the key "pwd" in the default shared preferences,
				// and commit writes it synchronously on this thread.
				sp.putString("pwd", activity.newPwdInput.getText().toString());
				sp.commit();

				DialogUtil.showAlertDialog(activity.self,
						activity.handler,
						activity.getString(R.string.dialog_title),
						request.getErrorMessage(),
						activity.getString(R.string.dialog_ok),
						101);
			}
		}
			break;
		case 102: {
			DialogUtil.dismissDialog(activity.pwdManager);
			final ChannelCodeRequest requestCode = new ChannelCodeRequest(
					activity.handler,
					4528);
			new Thread(requestCode).start();
			// This progress dialog replaces the one just dismissed in pwdManager, so the 4528
			// branch can dismiss it later.
			activity.pwdManager = DialogUtil.showProgressDialog(activity.self, "正在处理,请稍候...");
		}
			break;
		case 101: {
			activity.finish();
		}
			break;
		case 103: {
			DialogUtil.dismissDialog(activity.pwdManager);
		}
			break;
		case 4528: {
			DialogUtil.dismissDialog(activity.pwdManager);
			DialogUtil.showMessageDialog(activity.self, "找回密码", ((ChannelCodeRequest) msg
					.obj).getErrorMessage());
		}
			break;
		case 4512: {
			DialogUtil.dismissDialog(activity.pwdManager);
			final ChannelCodeRequest request = (ChannelCodeRequest) msg.obj;
			if (msg.arg1 != 0) {
				DialogUtil.showMessageDialog(activity.self, "找回密码", request.getErrorMessage());
			} else {
				activity.pwdManager = DialogUtil.showConfirmDialog(activity.self,
						this, "找回密码", request.getErrorMessage(),
						102, 103);
			}
		}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
