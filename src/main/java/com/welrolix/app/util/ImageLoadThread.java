package com.welrolix.app.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.lang.ref.SoftReference;

/**
 * Fetches one image, caches it in the loader and hands it to the handler as obj.
 */
final class ImageLoadThread extends Thread {
	final AsyncDrawableLoader loader;
	private final String path;
	private final Handler handler;

	ImageLoadThread(AsyncDrawableLoader loader, String path, Handler handler) {
		this.loader = loader;
		this.path = path;
		this.handler = handler;
	}

	@Override
	public void run() {
		Drawable drawable = AsyncDrawableLoader.downloadDrawable(path);
		synchronized (loader.cache) {
			loader.cache.put(path, new SoftReference(drawable));
		}
		handler.sendMessage(handler.obtainMessage(0, drawable));
	}
}
