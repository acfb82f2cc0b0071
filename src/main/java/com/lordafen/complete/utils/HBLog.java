package com.lordafen.complete.utils;

import android.util.Log;

public final class HBLog {
	private HBLog() {
	}

	public static void v(String message) {
		Log.v("AppWall", message);
	}
}
