/*
 * Caches the icon, title and check views of one OrderItem row.
 */
package com.welrolix.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class IconListHolder {
	
	ImageView icon;
	
	TextView title;
	
	ImageView check;
}
