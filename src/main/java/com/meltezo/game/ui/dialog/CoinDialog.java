package com.meltezo.game.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** A message with one button, as for the coin tip. */
public class CoinDialog extends AlertDialog {

	public CoinDialog(Activity activity) {
		super(activity);
	}

	public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		setButton(BUTTON_POSITIVE, text, listener);
	}
}
