/*
 * Receives the registration result: any progress dialog is dismissed and cleared. On what == 0 the
 * page shows the static nickname and coin values and, if the dialog still holds a non-empty
 * nickname, submits it through updateNickname; other results show msg.obj as a toast.
 */
package com.meltezo.game.ui;

import android.os.Handler;
import android.os.Message;

import com.meltezo.game.util.AppUtil;
import com.meltezo.game.util.StringUtil;

/**
 * 用户注册消息处理
 */
final class NicknameResultHandler extends Handler {
	
	private MeActivity meActivity;
	
	NicknameResultHandler(MeActivity meActivity) {
		super();
		this.meActivity = meActivity;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		if (meActivity.progressDialog != null) {
			meActivity.progressDialog.dismiss();
			meActivity.progressDialog = null;
		}
		if (msg.what == 0) {
			meActivity.nicknameView.setText(com.meltezo.game.base.UserInfo.nickname);
			meActivity.coinView.setText(com.meltezo.game.base.UserInfo.coin + "");
			if ((meActivity.nicknameDialog != null)
					&& !StringUtil.isEmpty(meActivity.nicknameDialog.getNickname())) {
				meActivity.updateNickname(meActivity.nicknameDialog.getNickname());
			}
		} else {
			AppUtil.showToast(meActivity.activity, msg.obj.toString());
		}
	}
}
