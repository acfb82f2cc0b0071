package com.norvarel.jifenqiang.util;

import android.util.Log;

public final class Logger {
	private static final String TAG = "JiFenQiang";

	private Logger() {
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void verbose(String msg) {
		Log.v(TAG, msg);
	}
}
