/*
 * Receives an icon loaded for an app-list row. It finds the ImageView inside adapter.flipper whose
 * tag equals the given tag, which loadIcon sets to the icon URL. It shows the drawable, stores it
 * on the item's menu or app info, and saves it as a bitmap file at the path derived from name.
 */
package com.welrolix.app.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.game.app.model.MenuItem;
import com.welrolix.app.tools.ImageLoadCallback;

import com.welrolix.app.util.ContactEntry;
import com.welrolix.app.util.ImageFileUtil;

final class AppIconCallback implements ImageLoadCallback {
	final AppListAdapter2 adapter;

	private final MenuItem item;

	AppIconCallback(AppListAdapter2 appListAdapter2, MenuItem item) {
		this.adapter = appListAdapter2;
		this.item = item;
	}

	@Override
	public final void onDrawableLoaded(Object tag, String name, Drawable drawable) {
		ImageView tempImageView = (ImageView) adapter.flipper.findViewWithTag(tag);
		// If no view carries the tag any more, for example because the row was reused and its tag
		// cleared, or if the drawable is null, nothing is shown, stored or saved.
		if (null != tempImageView) {
			if (null != drawable) {
				tempImageView.setImageDrawable(drawable);
				if (item.isMenu()) {
					item.getMenuInfo().setIcon(drawable);
				} else {
					item.getAppInfo().setIcon(drawable);
				}
				ImageFileUtil.saveToFile(ContactEntry.drawableToBitmap(drawable),
						ImageFileUtil.getFilePath(name));
			}
		}
	}
}
