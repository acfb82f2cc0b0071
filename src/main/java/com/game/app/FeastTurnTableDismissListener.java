/*
 * Ends the feast wheel activity when a dialog closes, unless the app's finished flag is already
 * set.
 */
package com.game.app;

import android.content.DialogInterface;

final class FeastTurnTableDismissListener implements
		DialogInterface.OnDismissListener {
	final FeastTurnTableApp app;

	FeastTurnTableDismissListener(FeastTurnTableApp app) {
		this.app = app;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (!app.finished)
			app.finish();
	}
}
