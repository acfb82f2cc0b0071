/*
 * Timer task that reads the last_sms_key preference and, when it is not empty, starts a
 * LoginRequest with it on a new thread that reports to the main screen's handler.
 */
package com.welrolix.app.main;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.TimerTask;

import sqw.max.net.LoginRequest;

final class LastSmsCheckTask extends TimerTask {
	final HBMainScreen screen;

	LastSmsCheckTask(HBMainScreen hbmainscreen) {
		super();
		screen = hbmainscreen;
	}

	@Override
	public final void run() {
		SharedPreferences settings = screen.context.getSharedPreferences("more_settings_shared",Context.MODE_PRIVATE);
		final String lastKey = settings.getString("last_sms_key", "");
		
		// MainMessageHandler clears this key after a successful login, which stops further
		// requests.
		if (!lastKey.equals(""))
		{
			LoginRequest loginrequest = new LoginRequest(screen.handler,lastKey);
			Thread thread = new Thread(loginrequest);
			thread.start();
		}
	}
}
