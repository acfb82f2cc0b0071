/*
 * Starts an AppDetailRequest on a new thread for the row's task, using taskId as the softId along
 * with adZone, currId and type 1. DownloadManagerHandler's case 265 then launches the app when the
 * result code is 1.
 */
package com.norvarel.jifenqiang;

import android.view.View;

import com.norvarel.jifenqiang.adrequest.AppDetailRequest;

final class StartDownloadClickListener implements View.OnClickListener {

	private final DownloadItemView item;
	final DownloadManagerHandler handler;
	
	StartDownloadClickListener(DownloadManagerHandler handler, DownloadItemView item) {
		this.handler = handler;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		new Thread(new AppDetailRequest(handler.activity,handler.activity.handler, item.task.taskId, item.task.adZone, item.task.currId, 1)).start();
	}
}
