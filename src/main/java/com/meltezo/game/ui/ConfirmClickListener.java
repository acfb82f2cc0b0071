package com.meltezo.game.ui;

import android.content.DialogInterface;

import com.meltezo.game.ui.dialog.CoinDialog;

/** Closes the coin tip. */
final class ConfirmClickListener implements DialogInterface.OnClickListener {
	private final CoinDialog dialog;

	ConfirmClickListener(MeActivity meActivity, CoinDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		dialog.dismiss();
	}
}
