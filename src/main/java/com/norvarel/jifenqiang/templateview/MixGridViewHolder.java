/*
 * Caches the icon, rebate text, rebate container and item container of one grid cell, together
 * with the adapter that created it.
 */
package com.norvarel.jifenqiang.templateview;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MixGridViewHolder {
	ImageView icon;
	TextView rebateView;
	LinearLayout rebateLayout;
	RelativeLayout itemLayout;
	final MixNewStyleGridAdapter adapter;

	MixGridViewHolder(MixNewStyleGridAdapter paramMixNewStyleGridAdapter) {
		adapter = paramMixNewStyleGridAdapter;
	}
}
