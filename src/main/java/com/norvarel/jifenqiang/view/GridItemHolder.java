package com.norvarel.jifenqiang.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Child views of one grid cell, kept as the cell's tag. */
final class GridItemHolder {
	ImageView icon;
	TextView name;
	TextView rebate;
	ImageView download;
	RelativeLayout itemLayout;
	final GridViewAdapter adapter;

	GridItemHolder(GridViewAdapter adapter) {
		this.adapter = adapter;
	}
}
