package com.norvarel.jifenqiang.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.welrolix.app.Logger;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fetches icons off the main thread and shows each in the ImageView under root whose tag is its
 * URL, so a recycled row that now shows another app keeps its own icon.
 */
public final class ImageLoader {
	private static final Map<String, Bitmap> cache = new ConcurrentHashMap<String, Bitmap>();

	private ImageLoader() {
	}

	public static void load(int id, Context context, final String url, final View root) {
		if (url == null || url.length() == 0) {
			return;
		}
		if (cache.containsKey(url)) {
			show(root, url);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap != null) {
						cache.put(url, bitmap);
						new Handler(Looper.getMainLooper()).post(() -> show(root, url));
					}
				} catch (Exception e) {
					Logger.debug("ImageLoader", url + ": " + e);
				}
			}
		}.start();
	}

	private static void show(View root, String url) {
		View view = root.findViewWithTag(url);
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(cache.get(url));
		}
	}
}
