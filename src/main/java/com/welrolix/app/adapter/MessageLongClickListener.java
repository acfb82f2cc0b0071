/*
 * On a long press, stores the pressed row in clickedView and shows a confirm dialog whose buttons
 * send 101 or 102 to the adapter's handler.
 */
package com.welrolix.app.adapter;

import android.view.View;

import com.welrolix.app.util.DialogUtil;

final class MessageLongClickListener implements View.OnLongClickListener{
	
	final MessageAdapter adapter;
	
	MessageLongClickListener(MessageAdapter adapter){
		this.adapter = adapter;
	}
	
	public boolean onLongClick(View view)
	{
		adapter.clickedView = view;
		adapter.dialog = DialogUtil.showConfirmDialog(adapter.context, adapter.handler, "温馨提示", "长按会删除该信息，确定要删除吗？", "确定", "取消", 101, 102);
		return false;
	}
}
