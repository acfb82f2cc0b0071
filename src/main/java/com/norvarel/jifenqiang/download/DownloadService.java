/*
 * Service that receives an app id in its start intent and runs a TaskStarter for it on a new
 * thread. It also holds what TaskStarter and the two listeners share: notification ids, the
 * notification manager, a notification object that progress updates edit, the broadcast helper and
 * the APK installer. Because notification is a single field, a later showStartNotification
 * replaces the object that updateProgressNotification edits.
 */
package com.norvarel.jifenqiang.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;
import java.io.IOException;

import com.norvarel.jifenqiang.model.AdRecord;

public class DownloadService extends Service {
	/**
	 * Static counter, so ids keep rising from 1000 across service instances.
	 */
	private static int nextId = 1000;
	private Notification notification;
	NotificationManager notificationManager;
	AdRecord appRecord;

	public void onCreate() {
		notificationManager = (NotificationManager) getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public synchronized int generateId() {
		return nextId++;
	}

	public void broadcastTaskUpdate(DownloadTask taskDownloaded,
			String nottifyMethod) {
		Intent intent = new Intent();
		intent.setAction(nottifyMethod);
		intent.putExtra("TASK_ID", taskDownloaded.taskId);
		intent.putExtra("TASK_PERCENT", taskDownloaded.progress);
		sendBroadcast(intent);
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			int taskId = intent.getIntExtra("id", -1);
			// A start intent without an id gets -1 and is ignored.
			if (taskId >= 0) {
				TaskStarter starter = new TaskStarter(this, taskId);
				new Thread(starter).start();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	public void showStartNotification(String adName, int nId) {
		notification = new Notification(
				android.R.drawable.stat_sys_download, "开始下载",
				System.currentTimeMillis());
		// Marked ongoing, so it stays until the listeners cancel it by id.
		notification.flags = Notification.FLAG_ONGOING_EVENT;

		Intent intent = new Intent();
		PendingIntent pendingIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, intent,
				PendingIntent.FLAG_ONE_SHOT);

		notification.setLatestEventInfo(getApplicationContext(), adName, "准备下载，请稍后",
				pendingIntent);
		notificationManager.notify(nId, notification);
	}

	/**
	 * Needs showStartNotification first, otherwise notification is null.
	 */
	public void updateProgressNotification(String adName, int nId,
			int percentage) {
		notification.setLatestEventInfo(getApplicationContext(), adName, "下载中"
				+ percentage + "%", PendingIntent.getActivity(
				getApplicationContext(), 0, new Intent(),
				PendingIntent.FLAG_ONE_SHOT));
		notificationManager.notify(nId, notification);
	}

	public void installApk(String fileName) {
		String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/download/";
		Uri apkUri = Uri.parse("file://" + downloadDir + fileName);
		try {
			String basePath = new File(downloadDir).getCanonicalPath() + File.separator;
			String apkPath = apkUri.getPath();
			// Rejects names that resolve outside the download directory, such as "../x.apk"; an
			// IOException also ends without installing.
			if (apkPath == null || !new File(apkPath).getCanonicalPath().startsWith(basePath)) {
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		Intent intent = new Intent("android.intent.action.VIEW");
		// Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		startActivity(intent);
	}
}
