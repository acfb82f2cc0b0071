package com.welrolix.app.tools;

/**
 * Encodes a credential for a URL the way requests encode theirs: urlEncode, then toHexUnicode.
 */
public final class PasswordEncoder {
	public static String encode(String s) {
		return StringEncoder.toHexUnicode(StringEncoder.urlEncode(s));
	}
}
