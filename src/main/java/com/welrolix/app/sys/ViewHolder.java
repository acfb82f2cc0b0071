/*
 * Caches one news row's views, including three alternative item layouts that NewsListAdapter swaps
 * into contentLayout.
 */
package com.welrolix.app.sys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {
	View   topItem;
	View   middleItem;
	View   singleItem;
	ImageView   headImage;
	TextView   timeText;
	LinearLayout   contentLayout;
}
