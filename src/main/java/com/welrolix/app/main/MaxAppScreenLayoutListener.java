/*
 * Runs once after the flipper's first layout: it unregisters itself, stores the flipper height in
 * pendingIndex, marks the screen inited and requests an update.
 */
package com.welrolix.app.main;

import android.view.ViewTreeObserver;

final class MaxAppScreenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MaxAppScreen screen;

	MaxAppScreenLayoutListener(MaxAppScreen appScreen) {
		this.screen = appScreen;
	}

	@SuppressWarnings("deprecation")
	public final void onGlobalLayout() {
		screen.flipper.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		screen.pendingIndex = screen.flipper.getHeight();
		screen.markInited();
		screen.sendUpdateMessage();
	}
}
