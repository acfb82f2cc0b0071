/*
 * Receives the nickname-update result. On what == 0 with the dialog reference still set, its
 * nickname goes to the page and to the local t_user row whose cd is the current user id. In every
 * case any progress and nickname dialogs are dismissed and msg.obj is shown as a toast.
 */
package com.meltezo.game.ui;

import android.os.Handler;
import android.os.Message;

import com.meltezo.game.controller.db.UserDao;
import com.meltezo.game.util.AppUtil;

/**
 * 用戶更换昵称消息处理
 */
final class NicknameUpdateHandler extends Handler {
	
	private MeActivity meActivity;
	
	NicknameUpdateHandler(MeActivity meActivity) {
		super();
		this.meActivity = meActivity;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		if ((msg.what == 0) && (meActivity.nicknameDialog != null)) {
			meActivity.nicknameView.setText(meActivity.nicknameDialog.getNickname());
			UserDao userDao = new UserDao(meActivity.activity);
			userDao.execSql("UPDATE " + "t_user" + " set "
					+ "nickname" + "=? where " + "cd" + "=?",
					new Object[] { meActivity.nicknameDialog.getNickname(),
							com.meltezo.game.base.UserInfo.userId});
			userDao.close();
		}
		if (meActivity.progressDialog != null) {
			meActivity.progressDialog.dismiss();
		}
		if (meActivity.nicknameDialog != null) {
			meActivity.nicknameDialog.dismiss();
		}
		AppUtil.showToast(meActivity.activity, msg.obj.toString());
	}
}
