package com.meltezo.game.util;

import android.util.Log;

public final class LogUtil {

	public static void logException(Class<?> source, Exception e) {
		Log.w(source.getSimpleName(), String.valueOf(e), e);
	}

	public static void error(Class<?> source, Exception e) {
		Log.e(source.getSimpleName(), String.valueOf(e), e);
	}
}
