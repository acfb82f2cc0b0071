/*
 * Finishes the wheel activity when the bound close view is tapped.
 */
package com.game.app;

import android.view.View;

final class TurnTableCloseListener implements View.OnClickListener {
	final TurnTableApp app;

	TurnTableCloseListener(TurnTableApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View view) {
		app.finish();
	}

}
