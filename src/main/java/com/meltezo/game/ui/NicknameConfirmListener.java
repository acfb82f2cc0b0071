/*
 * Handles the nickname dialog's confirm button: an empty name is ignored and one over 10
 * characters is rejected with a toast. A user without an id is registered first through
 * UserRegisterTask, whose NicknameResultHandler then submits the nickname; a registered user
 * submits it at once.
 */
package com.meltezo.game.ui;

import android.view.View;

import com.meltezo.game.controller.net.background.UserRegisterTask;
import com.meltezo.game.util.AppUtil;
import com.meltezo.game.util.StringUtil;

/**
 * 确认修改昵称，未注册时先注册
 */
final class NicknameConfirmListener implements View.OnClickListener {
	
	private MeActivity meActivity;

	NicknameConfirmListener(MeActivity meActivity) {
		this.meActivity = meActivity;
	}
	
	@Override
	public final void onClick(View v) {
		String nickname = meActivity.nicknameDialog.getNickname();
		if (!StringUtil.isEmpty(nickname)) {
			if (nickname.length() > 10) {
				AppUtil.showToast(meActivity.activity, "昵称长度不能大于10个字符!");
				return;
			}
			if (StringUtil.isEmpty(com.meltezo.game.base.UserInfo.userId)) {
				meActivity.progressDialog = AppUtil.createProgressDialog(meActivity.activity,
						"正在提交，请稍等...");
				meActivity.progressDialog.show();

				(new UserRegisterTask(meActivity.activity, meActivity.resultHandler)).execute(new String[0]);
			} else {
				meActivity.updateNickname(nickname);
			}
		}
	}
}
