/*
 * Caches the name, count, time, body and failed-icon views of one message row.
 */
package com.welrolix.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageHolder {
	
	//姓名
	TextView nameView;
	
	//数量
	TextView numberView;
	
	//时间
	TextView timeView;
	
	//短信内容
	TextView bodyView;
	
	//发送失败ICON
	ImageView failedIcon;
}
