package com.meltezo.game.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** Offers a new version; its button runs the given listener and leaves closing to it. */
public class UpdateDialog extends AlertDialog {

	public UpdateDialog(Context context, String message) {
		super(context);
		setTitle("发现新版本");
		setMessage(message);
		setButton(BUTTON_POSITIVE, "立即更新", (DialogInterface.OnClickListener) null);
	}

	public void show(View.OnClickListener update) {
		show();
		getButton(BUTTON_POSITIVE).setOnClickListener(update);
	}
}
