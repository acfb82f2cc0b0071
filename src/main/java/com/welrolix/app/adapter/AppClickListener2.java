/*
 * Click listener for one row of AppListAdapter2. On a click it posts the row's MenuItem to the
 * adapter's handler, with what set to adapter.gravity and arg1 set to the position. It then
 * reports the click on a worker thread with ClickReportRequest.
 */
package com.welrolix.app.adapter;

import android.os.Message;
import android.view.View;

import com.game.app.model.MenuItem;

import sqw.max.net.ClickReportRequest;

/** 列表项点击监听 */
final class AppClickListener2 implements View.OnClickListener {
	final AppListAdapter2 adapter;
	/** 被点击项在列表中的位置 */
	private final int position;

	AppClickListener2(AppListAdapter2 appListAdapter2, int position) {
		this.adapter = appListAdapter2;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// 获得点击的那项
		MenuItem item = (MenuItem) adapter.items.get(position);
		// 发送点击事件消息，传递发生事件的列表索引
		Message msg2 = new Message();
		msg2.what = adapter.gravity;
		msg2.arg1 = position;
		msg2.obj = item;
		adapter.handler.sendMessage(msg2);
		// The report uses the same handler and the deviceId read by the adapter.
		new Thread(new ClickReportRequest(adapter.handler, adapter.deviceId, 0,
				position)).start();
	}
}
