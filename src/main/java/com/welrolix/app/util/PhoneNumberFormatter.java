/*
 * Normalizes phone numbers: after trimming, it removes the first matching prefix from a fixed
 * list, then all hyphens.
 */
package com.welrolix.app.util;

import java.util.Arrays;
import java.util.List;

public final class PhoneNumberFormatter {
	public static String stripCountryCode(String number) {
		String result = number.trim();

		String[] prefixes = { "86", "+86", "12593", "12580", "17951",
				"17909", "17911" };
		List prefixList = Arrays.asList(prefixes);

		// Only one prefix is stripped: "+86138-1234-5678" becomes "13812345678".
		for (int i = 0; i < prefixList.size(); i++) {
			if (result.startsWith((String) prefixList.get(i))) {
				result = result
						.substring(((String) prefixList.get(i)).length());
				break;
			}
		}
		return result.replaceAll("-", "");
	}
}
