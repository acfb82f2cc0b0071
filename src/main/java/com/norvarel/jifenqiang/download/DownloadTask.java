package com.norvarel.jifenqiang.download;

import android.app.NotificationManager;

import com.norvarel.jifenqiang.model.AppInfo;

/** One download: the offer it is for, its file and its progress. */
public class DownloadTask {
	public int taskId;
	public String appName;
	public int adType;
	public int bid;
	public AppInfo appInfo;
	public String downUrl;
	public int adZone;
	public int currId;
	public String extra;
	public String packageName;
	public String fileName;
	public String filePath;
	public String iconUrl;
	public int notifyId;
	public NotificationManager notificationManager;
	public int minutes;
	public int showToast;
	/** 1 running, 2 paused or deleted, 3 done, 4 failed. */
	public int status;
	/** Percent done. */
	public int progress;

	public boolean isPaused() {
		return status == 2;
	}
}
