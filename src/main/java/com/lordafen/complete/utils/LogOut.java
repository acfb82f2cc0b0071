package com.lordafen.complete.utils;

import android.util.Log;

public final class LogOut {
	private LogOut() {
	}

	public static void out(Object from, String message) {
		Log.d(from.getClass().getSimpleName(), message);
	}

	public static void outException(Exception e) {
		Log.w("AppWall", e);
	}
}
