package com.welrolix.app.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * Passes the fetched image to the callback on the thread that asked for it.
 */
final class ImageLoadHandler extends Handler {
	final AsyncDrawableLoader loader;
	private final ImageCallback callback;
	private final String url;

	ImageLoadHandler(AsyncDrawableLoader loader, ImageCallback callback, String url) {
		this.loader = loader;
		this.callback = callback;
		this.url = url;
	}

	@Override
	public void handleMessage(Message msg) {
		callback.imageLoaded((Drawable) msg.obj, url);
	}
}
