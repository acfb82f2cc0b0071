package com.welrolix.app;

import android.util.Log;

/**
 * The app's log: every level goes to android.util.Log under the given tag, or "welrolix".
 */
public final class Logger {
	private static final String TAG = "welrolix";

	private Logger() {
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String msg) {
		d(msg);
	}

	public static void debug(String tag, String msg) {
		d(tag, msg);
	}

	public static void log(String msg) {
		d(msg);
	}

	public static void log(String tag, String msg) {
		d(tag, msg);
	}

	public static void print(String msg) {
		d(msg);
	}

	public static void trace(String msg) {
		Log.v(TAG, msg);
	}

	public static void verbose(String msg) {
		Log.v(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
