/*
 * Checks the new-password fields when the right title button is pressed. If both entries are
 * non-empty and identical, it shows a progress dialog and sends the new password on a background
 * thread through an AccountRequest that reports to the activity's handler.
 */
package com.welrolix.app.acc;

import android.view.View;

import com.welrolix.app.R;
import com.welrolix.app.dialog.MessageDialog;
import com.welrolix.app.util.DialogUtil;

import sqw.max.net.AccountRequest;

final class AccUpdatePwdClickListener implements View.OnClickListener {
	final HBAccUpdatePwdApp activity;

	AccUpdatePwdClickListener(HBAccUpdatePwdApp activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_right_txt:
			if (activity.newPwdInput.getText().toString().equals("")) {
				new MessageDialog(activity.self, "输入的新密码为空，请重新输入。");
			}// 两次输入不一致时提示，不提交到服务器
			else if (!activity.newPwdInput.getText().toString()
					.equals(activity.renewPwdInput.getText().toString())) {
				new MessageDialog(activity.self, "您输入的修改密码不一致，请核对后再修改。");
			}// 提交请求至服务器
			else {
				// The dialog is kept in pwdManager so that the activity's handler can dismiss it
				// when the request reports back.
				activity.pwdManager = DialogUtil.showProgressDialog(activity, activity
						.getResources().getString(
								R.string.progress_dialog_message));
				new Thread(new AccountRequest(activity.handler,
						activity.newPwdInput.getText().toString())).start();
			}
			break;
		default:
			break;
		}
	}
}
