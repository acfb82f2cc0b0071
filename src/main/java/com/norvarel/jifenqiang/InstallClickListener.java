/*
 * Click handler for a download row that has finished but is not installed. It passes the task's
 * file path to AppUtils.installApk, using the handler's activity as the context.
 */
package com.norvarel.jifenqiang;

import android.view.View;

import com.norvarel.jifenqiang.util.AppUtils;

final class InstallClickListener implements View.OnClickListener {
	
	private final DownloadItemView item;
	final DownloadManagerHandler handler;
	
	InstallClickListener(DownloadManagerHandler handler, DownloadItemView item) {
		this.handler = handler;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		AppUtils.installApk(handler.activity,item.task.filePath);
	}
}
