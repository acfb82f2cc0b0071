package com.welrolix.app.tools;

import android.content.Context;
import android.telecom.TelecomManager;

public final class CallHelper {
	/** Ends the ringing or current call; without the permission to do so nothing happens. */
	public static void cancelCall(Context context) {
		try {
			((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
}
