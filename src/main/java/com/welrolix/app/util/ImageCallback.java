package com.welrolix.app.util;

import android.graphics.drawable.Drawable;

/**
 * Receives an image that AsyncDrawableLoader fetched; drawable is null when the fetch failed.
 */
public interface ImageCallback {
	void imageLoaded(Drawable drawable, String url);
}
