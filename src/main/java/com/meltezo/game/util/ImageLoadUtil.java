package com.meltezo.game.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.meltezo.game.ui.ImageLoadCallback;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures by address (kept in memory once loaded) and hands them to a callback on the main
 * thread, with the view they belong to and the button a download flies to (null for none). A view
 * reused for another address in the meantime is left alone.
 */
public final class ImageLoadUtil {
	private static final Map<String, Drawable> cache = new ConcurrentHashMap<String, Drawable>();
	private static final ExecutorService loader = Executors.newFixedThreadPool(3);
	private static final Handler main = new Handler(Looper.getMainLooper());

	public static void loadImage(final Context context, final View view, final Button button,
			final ImageLoadCallback callback, final String url) {
		if (StringUtil.isEmpty(url) || view == null) {
			return;
		}
		view.setTag(url);
		Drawable cached = cache.get(url);
		if (cached != null) {
			callback.imageLoaded(view, button, cached);
			return;
		}
		loader.execute(() -> {
			try (InputStream in = new URL(url).openStream()) {
				Drawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
				cache.put(url, drawable);
				main.post(() -> {
					if (url.equals(view.getTag())) {
						callback.imageLoaded(view, button, drawable);
					}
				});
			} catch (Exception e) {
				LogUtil.logException(ImageLoadUtil.class, e);
			}
		});
	}
}
