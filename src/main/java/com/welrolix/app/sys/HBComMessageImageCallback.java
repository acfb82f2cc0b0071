/*
 * Applies a loaded image to the view in the screen's container that has the matching tag. Only
 * when such a view exists does it also store the drawable in the application image cache, keyed by
 * its source string.
 */
package com.welrolix.app.sys;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.welrolix.app.tools.ImageLoadCallback;

import sqw.max.MaxApplication;

final class HBComMessageImageCallback implements ImageLoadCallback {
	final HBComMessageApp app;

	HBComMessageImageCallback(HBComMessageApp app) {
		this.app = app;
	}

	@Override
	public final void onDrawableLoaded(Object obj, String s, Drawable drawable) {
		if (drawable != null) {
			ImageView iv = (ImageView) this.app.container
					.findViewWithTag(obj);
			if (iv != null) {
				iv.setBackgroundDrawable(drawable);
				MaxApplication.getInstance().imageCache
						.put(s, drawable);
			}
		}
	}
}
