package com.meltezo.game.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meltezo.game.util.AppUtil;

/** Once the nickname dialog shows: cursor to the end of the name, keyboard up. */
final class NicknameDelayRunnable implements Runnable {
	private final MeActivity meActivity;

	NicknameDelayRunnable(MeActivity meActivity) {
		this.meActivity = meActivity;
	}

	@Override
	public void run() {
		if (meActivity.nicknameDialog != null) {
			EditText editText = meActivity.nicknameDialog.getEditText();
			AppUtil.moveCursorToEnd(editText);
			editText.requestFocus();
			((InputMethodManager) meActivity.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
