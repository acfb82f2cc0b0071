/*
 * Runs once per start request on a worker thread. It looks up the AppInfo registered in
 * DownloadManager, creates or reuses the DownloadTask stored under the same id, and returns if
 * that task is already running. Otherwise it marks the task running and writes a serialized
 * summary AppInfo under /download/myAppdata. It then shows the start notification and hands the
 * task, with a StatusListener and a ProgressListener, to a DownloadEngine.
 */
package com.norvarel.jifenqiang.download;

import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import com.norvarel.jifenqiang.model.AppInfo;

final class TaskStarter implements Runnable {
	final DownloadService service;
	private final int taskId;

	TaskStarter(DownloadService service, int taskId) {
		this.service = service;
		this.taskId = taskId;
	}

	@Override
	public final void run() {
		AppInfo appInfo = DownloadManager.getInstance().getAdInfo(taskId);

		// update our records of this download
		DownloadTask downloadTask = null;
		// Only the first start of an id builds the task and broadcasts "addTask"; later starts
		// reuse it with its stored status.
		if (!DownloadManager.getInstance().taskMap.containsKey(taskId)) {
			downloadTask = new DownloadTask();
			downloadTask.taskId = appInfo.softId;
			downloadTask.iconUrl = appInfo.logo;
			downloadTask.adType = appInfo.adType;
			downloadTask.bid = appInfo.bid;
			downloadTask.appInfo = appInfo;
			downloadTask.downUrl = appInfo.downloadUrl;
			downloadTask.adZone = appInfo.adZone;
			downloadTask.currId = appInfo.currId;
			downloadTask.extra = appInfo.extra;
			downloadTask.appName = appInfo.name;
			downloadTask.packageName = appInfo.packageName;
			downloadTask.fileName = appInfo.fileName;
			downloadTask.notifyId = service.generateId();
			downloadTask.notificationManager = service.notificationManager;
			downloadTask.minutes = appInfo.expireTime;
			downloadTask.showToast = appInfo.showToast;
			DownloadManager.getInstance().taskMap.put(taskId, downloadTask);

			Intent intent = new Intent("addTask");
			service.sendBroadcast(intent);
		} else {
			downloadTask = (DownloadTask) DownloadManager.getInstance().taskMap
					.get(taskId);
		}

		// status 1: already started
		if (downloadTask.status == 1) {
			return;
		}

		// Set before the slower steps below, so a later TaskStarter for the same id sees status 1
		// and returns.
		downloadTask.status = 1;
		// 向/download/myAppdata/目录下写入该下载应用的相关信息
		AppInfo adInfo = new AppInfo(downloadTask.extra,
				downloadTask.taskId, downloadTask.appName,
				downloadTask.adZone, downloadTask.currId,
				downloadTask.packageName, downloadTask.fileName);
		FileOutputStream fileOut = null;
		ObjectOutputStream out = null;
		File adInfoFileDir = new File(Environment
				.getExternalStorageDirectory()
				+ "/download/myAppdata");
		adInfoFileDir.mkdirs();
		File myAdInfoFile = new File(adInfoFileDir,
				downloadTask.appName + ".txt");
		try {
			String dirPath = adInfoFileDir.getCanonicalPath() + File.separator;
			// An app name such as "../x" that resolves outside myAppdata throws, and the catch
			// skips the file while the download still goes ahead.
			if (!myAdInfoFile.getCanonicalPath().startsWith(dirPath)) {
				throw new IOException("Invalid app name: " + downloadTask.appName);
			}
			fileOut = new FileOutputStream(myAdInfoFile);
			out = new ObjectOutputStream(fileOut);
			out.writeObject(adInfo);
			out.close();
			fileOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			int nId = service.generateId();
			service.showStartNotification(appInfo.name, nId);
			DownloadEngine downloadEngine = new DownloadEngine(
					service.getApplicationContext(), new File(
							Environment.getExternalStorageDirectory(),
							"/download/"), new StatusListener(this,
							nId, appInfo),
							new ProgressListener(this, appInfo, nId),
							downloadTask);
			// status 4: failed, do not start
			if (downloadTask.status != 4) {
				downloadEngine.download();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// A failure here marks the task 4; since that is not 1, a later start for the id tries
			// again.
			downloadTask.status = 4;
		}
	}

}
