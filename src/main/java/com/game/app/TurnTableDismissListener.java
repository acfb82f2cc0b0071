/*
 * Finishes the wheel activity when the dialog is dismissed, unless finished is already true.
 */
package com.game.app;

import android.content.DialogInterface;

final class TurnTableDismissListener implements
		DialogInterface.OnDismissListener {
	final TurnTableApp app;

	TurnTableDismissListener(TurnTableApp app) {
		this.app = app;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (!app.finished)
			app.finish();
	}
}
