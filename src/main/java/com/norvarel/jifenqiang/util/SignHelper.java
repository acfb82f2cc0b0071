package com.norvarel.jifenqiang.util;

import android.content.Context;
import android.util.Base64;

import org.apache.commons.codec.digest.DigestUtils;

import java.nio.charset.StandardCharsets;

/**
 * Packs a request's "k=v;k=v;" parameters into the sign value: the parameters in URL-safe Base64,
 * a dot, and the MD5 of the parameters followed by the app key.
 */
public final class SignHelper {
	private static String key = "";

	private SignHelper() {
	}

	public static void init(Context context) {
		key = context.getSharedPreferences("mMessage", Context.MODE_PRIVATE).getString("aky", "");
	}

	public static String sign(String params) {
		return Base64.encodeToString(params.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)
				+ "." + DigestUtils.md5Hex(params + key);
	}
}
