package com.meltezo.game.controller.net;

import android.content.Context;

public final class HttpConnectionFactory {

	public static HttpConnection create(Context context, int connectTimeoutMs, int readTimeoutMs) {
		return new HttpConnection(connectTimeoutMs, readTimeoutMs);
	}
}
