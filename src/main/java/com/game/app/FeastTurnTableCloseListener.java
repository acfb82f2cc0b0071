/*
 * Closes the feast wheel screen by finishing its activity when the bound view is tapped.
 */
package com.game.app;

import android.view.View;

final class FeastTurnTableCloseListener implements View.OnClickListener {
	final FeastTurnTableApp app;

	FeastTurnTableCloseListener(FeastTurnTableApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View view) {
		app.finish();
	}

}
