/*
 * Holds the views of one row inflated by MakeCallsAdapter, so later getView calls reuse them
 * instead of finding each view again.
 */
package com.welrolix.app.sys;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 列表项视图持有者
 */
final class CallViewHolder {
	final MakeCallsAdapter adapter;
	
	RelativeLayout layout;
	ImageView icon;
	TextView title;
	TextView description;
	// 小旗子
	ImageView unreadIcon;
	
	private CallViewHolder(MakeCallsAdapter adapter) {
		this.adapter = adapter;
	}

	CallViewHolder(MakeCallsAdapter adapter, byte unused) {
		this(adapter);
	}
}
