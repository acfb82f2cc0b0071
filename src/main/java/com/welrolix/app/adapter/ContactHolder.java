/*
 * Caches the name, phone, check and left-area views of a contact row, together with the owning
 * adapter.
 */
package com.welrolix.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 联系人列表项控件关联类
 * 
 */
final class ContactHolder {
	
	final ContactListAdapter adapter;
	
	ContactHolder(ContactListAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView phoneView, nameView;
	ImageView checkView;
	LinearLayout leftLayout;
}
