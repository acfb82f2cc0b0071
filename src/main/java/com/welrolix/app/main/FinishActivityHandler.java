/*
 * Handler that finishes the main screen activity on any message, whatever its what value, then
 * runs the default handling.
 */
package com.welrolix.app.main;

import android.os.Handler;
import android.os.Message;

final class FinishActivityHandler extends Handler {
	final HBMainScreen screen;

	FinishActivityHandler(HBMainScreen hbmainscreen) {
		super();
		screen = hbmainscreen;
	}

	@Override
	public final void handleMessage(Message message) {
		screen.finish();
		super.handleMessage(message);
	}
}
