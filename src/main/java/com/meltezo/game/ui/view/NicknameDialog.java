package com.meltezo.game.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.meltezo.game.base.ResourceUtil;

/** Edits the nickname: a text field, a confirm and a close button. */
public class NicknameDialog extends Dialog {
	private final EditText editText;

	public NicknameDialog(Activity activity) {
		super(activity);
		setContentView(ResourceUtil.getResourceId(activity, "layout", "soxan_00_dialog_nickname"));
		setTitle("修改昵称");
		editText = (EditText) findViewById(ResourceUtil.getResourceId(activity, "id", "et_nickname"));
	}

	public void setOnCloseListener(View.OnClickListener listener) {
		findViewById(ResourceUtil.getResourceId(getContext(), "id", "btn_nickname_close")).setOnClickListener(listener);
	}

	public void setOnConfirmListener(View.OnClickListener listener) {
		findViewById(ResourceUtil.getResourceId(getContext(), "id", "btn_nickname_confirm")).setOnClickListener(listener);
	}

	public void setNickname(String nickname) {
		editText.setText(nickname);
	}

	public String getNickname() {
		return editText.getText().toString();
	}

	public EditText getEditText() {
		return editText;
	}
}
