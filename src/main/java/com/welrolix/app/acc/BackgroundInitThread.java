/*
 * Runs the application's reinitialize call on its own thread, so the code that starts it, such as
 * the login handler, carries on without waiting.
 */
package com.welrolix.app.acc;

import sqw.max.MaxApplication;

final class BackgroundInitThread extends Thread {
	final UserLoginApp activity;

	BackgroundInitThread(UserLoginApp activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		super.run();
		MaxApplication.getInstance().reinitialize();
	}
}
