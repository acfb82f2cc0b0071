/*
 * Works like the adapter's image callback but holds the activity directly. A loaded drawable is
 * set on the pic image of the row tagged with the same key and made visible; null drawables and
 * tags that no row carries are skipped.
 */
package com.welrolix.app.sys;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.welrolix.app.Logger;
import com.welrolix.app.R;
import com.welrolix.app.tools.ImageLoadCallback;

final class NewsImageCallback implements ImageLoadCallback {
	NewsImageCallback(HBNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDrawableLoaded(Object tag, String url, Drawable drawable) {
		if (drawable != null) { // 如果成功获取到图片
			View view = activity.listView.findViewWithTag(tag.toString());
			if (view != null) { // 如果当前视图还在可见范围内
				Logger.debug("异步获取到图片");
				ImageView v = (ImageView) view.findViewById(R.id.pic);
				v.setVisibility(View.VISIBLE);
				v.setImageDrawable(drawable);
			}
		}
	}

	private final HBNewsActivity activity;
}
