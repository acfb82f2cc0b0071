/*
 * Holds a button together with the GroupAdapter that created it.
 */
package com.welrolix.app.adapter;

import android.widget.Button;

/**
 * 控件关联类
 * 
 */
final class ButtonHolder {

	final GroupAdapter	adapter;
	/**
	 * 按钮
	 */
	Button button;

	ButtonHolder(GroupAdapter gadapter) {
		adapter = gadapter;
	}

}
