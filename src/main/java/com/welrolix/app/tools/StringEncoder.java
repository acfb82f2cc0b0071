package com.welrolix.app.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class StringEncoder {

	/**
	 * The request form of a parameter: urlEncode, then toHexUnicode.
	 */
	public static String encode(String s) {
		return toHexUnicode(urlEncode(s));
	}

	/**
	 * Hides a value from plain sight before encode: Base64 of its UTF-8 bytes.
	 */
	public static String encrypt(String s) {
		return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	/**
	 * urlEncode,  %ab %04 能解码
	 */
	public static String urlEncode(String s) {
		StringBuffer sbuf = new StringBuffer();

		sbuf.ensureCapacity(s.length() * 6);

		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);

			if (Character.isDigit(ch) || Character.isLowerCase(ch)
					|| Character.isUpperCase(ch)) {
				sbuf.append(ch);
			} else if (ch < 256) {
				sbuf.append("%");

				// Pads so '\n' gives "%0a", not "%a".
				if (ch < 16) {
					sbuf.append("0");
				}

				sbuf.append(Integer.toString(ch, 16));
			} else {
				sbuf.append("%u");
				sbuf.append(Integer.toString(ch, 16));
			}
		}

		return sbuf.toString();
	}

	/**
	 * 在每个字符前插入 '\0'，再将每个字符转换为十六进制串并拼接
	 * 
	 * @param str
	 *            要转换的字符串
	 * @return String 转换后的十六进制字符串
	 */
	public static String toHexUnicode(String str) {
		StringBuffer unicomBfu = new StringBuffer();
		unicomBfu.ensureCapacity(str.length() * 2);
		char temp = 0;

		for (int i = 0; i < str.length(); i++) {
			// A zero char goes before each input char, doubling the length.
			unicomBfu.append(String.valueOf(temp) + str.charAt(i));
		}

		String fun = unicomBfu.toString();

		StringBuffer result = new StringBuffer();

		char ch = 0;
		String tmp = null;

		for (int i = 0; i < fun.length(); i++) {
			ch = fun.charAt(i);

			// convert dec to hex
			tmp = (ch >= 0x0F)?("0"+Integer.toHexString(ch)):(Integer.toHexString(ch));

			result.append(tmp);
		}

		return result.toString();
	}

}
