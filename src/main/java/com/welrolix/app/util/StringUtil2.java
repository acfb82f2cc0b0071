package com.welrolix.app.util;

import android.telephony.PhoneNumberUtils;

public final class StringUtil2 {
	/** Keeps the digits and a leading '+', turning keypad letters into digits. */
	public static String normalizeNumber(String number) {
		return PhoneNumberUtils.normalizeNumber(number);
	}

	public static boolean isNotEmpty(String s) {
		return s != null && s.length() > 0;
	}
}
