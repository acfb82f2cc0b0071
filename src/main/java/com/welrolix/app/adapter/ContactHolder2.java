/*
 * Holds the child views of one contact row so ContactAdapter can rebind a recycled row without
 * calling findViewById again.
 */
package com.welrolix.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 常打电话视图控件Holder
 */
final class ContactHolder2 {
	
	final ContactAdapter adapter;
	
	//姓名
	TextView nameView;
	
	//总量
	TextView numberView;
	
	/** 电话 */
	TextView phoneView;
	
	/** 归属地 */
	TextView areaView;
	
	/** 拨电话图标 */
	ImageView callIcon;

	/**
	 * The row body whose tap opens contact details.
	 */
	LinearLayout leftLayout;
	
	ContactHolder2( ContactAdapter adapter ){
		this.adapter = adapter;
	}
}
