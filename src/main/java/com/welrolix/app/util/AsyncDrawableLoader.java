/*
 * Loads drawables by address and keeps them in a path-keyed map of soft references, so the system
 * may reclaim them under memory pressure.
 */
package com.welrolix.app.util;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public final class AsyncDrawableLoader {
	HashMap cache = new HashMap();

	public static Drawable downloadDrawable(String path) {
		Drawable drawable = null;
		InputStream stream;
		// Open failures are printed and leave the stream null. Any exception from decoding is
		// printed too, and the result stays null.
		try {
			stream = new URL(path).openStream();
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
			stream = null;
		} catch (IOException ex) {
			ex.printStackTrace();
			stream = null;
		}
		try {
			drawable = Drawable.createFromStream(stream, "src");
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		return drawable;
	}

	public final Drawable loadDrawableAsync(String path, ImageCallback listener) {
		if (this.cache.containsKey(path)) {
			Drawable cachedDrawable = (Drawable) ((SoftReference) this.cache
					.get(path)).get();
			if (cachedDrawable != null)
				return cachedDrawable;
		}

		// On a miss or a cleared reference, a new ImageLoadThread is started with an
		// ImageLoadHandler wrapping the listener and path, and null is returned at once.
		new ImageLoadThread(this, path, new ImageLoadHandler(this, listener, path)).start();
		return null;
	}
}
