/*
 * Progress callback for one download. Each call before completion sleeps a second, updates the
 * notification and broadcasts the percentage. The first call at 100% or more also cancels the
 * notification, opens the installer, sends an AdDetailRequest on its own thread, broadcasts
 * "downloadApk" and starts JiFenQiangService with the registered AppInfo. The finished flag makes
 * that completion step run once.
 */
package com.norvarel.jifenqiang.download;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.norvarel.jifenqiang.JiFenQiangService;
import com.norvarel.jifenqiang.model.AdRecord;
import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.adrequest.AdDetailRequest;

final class ProgressListener implements ProgressCallback {
	final TaskStarter starter;
	private final AppInfo adInfo;
	private final int taskId;
	boolean finished;

	ProgressListener(TaskStarter s, AppInfo p, int nid) {
		starter = s;
		adInfo = p;
		taskId = nid;
		finished = false;
	}

	@Override
	public final void onProgress(long bytesDownloaded, long bytesTotal,
			DownloadTask taskDownloaded) {

		if (finished)
			return;

		// Long arithmetic avoids overflow; 512000 of 2048000 bytes gives 25. A bytesTotal of 0
		// throws ArithmeticException.
		int percentage = (int) (bytesDownloaded * 100l / bytesTotal);
		try {
			// Blocks the calling thread for a second on every call.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		starter.service.updateProgressNotification(this.adInfo.name,
				taskId, percentage);
		taskDownloaded.progress = percentage;
		starter.service.broadcastTaskUpdate(taskDownloaded,
				"download_task_percentage_notification");

		if (percentage >= 100) {
			finished = true;
			starter.service.notificationManager.cancel(taskId);
			// The file name is the last URL segment, so ".../files/game.apk" gives "game.apk",
			// which is looked up under /download/.
			String fileName = adInfo.downloadUrl.substring(adInfo.downloadUrl
					.lastIndexOf("/") + 1);
			starter.service.installApk(fileName);
			// appRecord lives on the service, so each completed download replaces the previous
			// record.
			starter.service.appRecord = new AdRecord();
			starter.service.appRecord.adType = taskDownloaded.adType;
			starter.service.appRecord.name = taskDownloaded.appName;
			starter.service.appRecord.appId = taskDownloaded.taskId;
			starter.service.appRecord.bid = taskDownloaded.bid;
			starter.service.appRecord.currId = taskDownloaded.currId;
			starter.service.appRecord.adZone = taskDownloaded.adZone;
			Thread thread = new Thread(new AdDetailRequest(
					starter.service, starter.service.appRecord));
			thread.start();
			
			// start background service
			Intent intent = new Intent(starter.service, JiFenQiangService.class);
			Bundle bundle = new Bundle();
			// Null if DownloadManager no longer has the id.
			bundle.putSerializable("AppBean", DownloadManager
					.getInstance().getAdInfo(taskDownloaded.taskId));
			Intent broadcastIntent = new Intent("downloadApk");
			broadcastIntent.putExtra("packageName",
					taskDownloaded.packageName);
			broadcastIntent.putExtra("appId", taskDownloaded.taskId);
			broadcastIntent.putExtra("downUrl", taskDownloaded.downUrl);
			broadcastIntent.putExtra("savaPath", (new StringBuilder(String
					.valueOf(Environment.getExternalStorageDirectory()
							.getAbsolutePath()))).append("/download/")
					.append(taskDownloaded.fileName).toString());
			starter.service.sendBroadcast(broadcastIntent);
			intent.putExtras(bundle);
			starter.service.startService(intent);
			if (taskDownloaded.showToast == 1) {
				// Posting to the main looper lets the toast show when this runs on a worker
				// thread.
				new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(starter.service.getApplicationContext(),
						"请进入应用体验" + taskDownloaded.minutes + "分钟以上,返回即可获得赠送", Toast.LENGTH_SHORT)
						.show());
			}
		}
	}
}
