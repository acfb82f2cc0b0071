/*
 * Status callback for one download that keeps the AppInfo's state in step with the task and tells
 * receivers about every change.
 */
package com.norvarel.jifenqiang.download;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.norvarel.jifenqiang.model.AppInfo;

final class StatusListener implements StatusCallback {
	final TaskStarter starter;
	private final int taskId;
	private final AppInfo adInfo;

	StatusListener(TaskStarter s, int position, AppInfo p) {
		starter = s;
		taskId = position;
		adInfo = p;
	}

	@Override
	public final void onStatusChanged(DownloadTask taskDownloaded) {

		if (taskDownloaded.status == 4) {
			starter.service.notificationManager.cancel(taskId);
		}
		DownloadService ds = starter.service;
		// maps the task status onto the app's download state
		switch (taskDownloaded.status) {
		// Status 1 gives state 5, 2 gives 2 when resumable or else 1, 3 gives 6, and 4 gives 7;
		// any other status leaves state unchanged.
		case 1:
			adInfo.state = 5;
			break;
		case 2:
			ds.notificationManager.cancel(taskId);
			if (adInfo.resumable)
				adInfo.state = 2;
			else
				adInfo.state = 1;
			break;
		case 3:
			adInfo.state = 6;
			break;
		case 4:
			ds.notificationManager.cancel(taskId);
			

			new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(ds.getApplicationContext(),
					taskDownloaded.appName + "下载异常断开，请重试",
					Toast.LENGTH_SHORT).show());
			adInfo.state = 7;
			break;
		}
		// Both actions are broadcast for every status, including ones the switch ignores.
		this.starter.service.broadcastTaskUpdate(taskDownloaded,
				"download_task_notification");

		this.starter.service.broadcastTaskUpdate(taskDownloaded,
				"download_task_percentage_notification");
	}
}
