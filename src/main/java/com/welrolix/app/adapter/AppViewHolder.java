/*
 * Holds the icon and title views of one inflated row, so getView can get them back from the view's
 * tag without searching again.
 */
package com.welrolix.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder {
	public ImageView icon;
	public TextView title;
	final AppListAdapter2 adapter;

	AppViewHolder(AppListAdapter2 appListAdapter2) {
		this.adapter = appListAdapter2;
	}
}
