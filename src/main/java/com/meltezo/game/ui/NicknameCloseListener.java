/*
 * Closes the nickname dialog and clears MeActivity's reference, so later handler callbacks see
 * null and skip their dialog steps.
 */
package com.meltezo.game.ui;

import android.view.View;

/**
 * 关闭昵称修改框
 */
final class NicknameCloseListener implements View.OnClickListener {
	
	private MeActivity meActivity;
	
	NicknameCloseListener(MeActivity meActivity) {
		this.meActivity = meActivity;
	}
	
	@Override
	public final void onClick(View v) {
		if (meActivity.nicknameDialog != null) {
			meActivity.nicknameDialog.dismiss();
		}
		meActivity.nicknameDialog = null;
	}
}
