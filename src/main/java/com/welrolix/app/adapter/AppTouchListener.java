/*
 * Touch listener for the download-reward row. On ACTION_UP it starts a ClickReportRequest thread
 * with the adapter's handler, deviceId and the row position. It returns false, so the touch is not
 * consumed and the view's other handling still receives it.
 */
package com.welrolix.app.adapter;

import android.view.MotionEvent;
import android.view.View;

import sqw.max.net.ClickReportRequest;

final class AppTouchListener implements View.OnTouchListener {
	final AppListAdapter2 adapter;
	private final int position;

	AppTouchListener(AppListAdapter2 appListAdapter2, int position) {
		this.adapter = appListAdapter2;
		this.position = position;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP) {
			new Thread(new ClickReportRequest(
					adapter.handler, adapter.deviceId, 0, position)).start();
		}
		return false;
	}
}
