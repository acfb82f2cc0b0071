/*
 * Applies a loaded picture to the list view tagged with the same position. It does nothing when
 * the drawable is null or when no view on screen still carries that tag.
 */
package com.welrolix.app.sys;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.welrolix.app.tools.ImageLoadCallback;

final class HBComMessageAdapterImageCallback implements ImageLoadCallback {
	final HBComMessageAdapter adapter;

	HBComMessageAdapterImageCallback(HBComMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onDrawableLoaded(Object obj, String s, Drawable drawable) {
		if (drawable != null) {
			ImageView iv = (ImageView) this.adapter.app.listView
					.findViewWithTag(obj);
			if (iv != null) {
				iv.setBackgroundDrawable(drawable);
			}
		}
	}
}
