/*
 * Puts an image that finished loading in the background into the news list row whose content
 * layout carries the matching tag, reaching the list through the adapter's activity. A null
 * drawable, or a tag that no row carries any more, is ignored.
 */
package com.welrolix.app.sys;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.welrolix.app.Logger;
import com.welrolix.app.R;
import com.welrolix.app.tools.ImageLoadCallback;

final class AdapterImageCallback implements ImageLoadCallback {
	AdapterImageCallback(NewsListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onDrawableLoaded(Object tag, String url, Drawable d) {
		if (d != null) { // 如果成功获取到图片
			// tag.toString() must equal the key that NewsListAdapter.getView set on the row, the
			// image URL plus the position. A recycled row carries a different key, so it does not
			// get this image.
			View view = adapter.activity.listView.findViewWithTag(tag.toString());
			if (view != null) { // 如果当前视图还在可见范围内
				Logger.debug("异步获取到图片");
				ImageView v = (ImageView) view.findViewById(R.id.pic);
				v.setVisibility(View.VISIBLE);
				v.setImageDrawable(d);
			}
		}
	}

	private final NewsListAdapter adapter;
}
