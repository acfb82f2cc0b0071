/*
 * Pauses or resumes the current app's download from the detail screen. It looks up the app's task
 * in the download manager's task map by softId. Pausing shows a toast and writes the paused status
 * to the task; resuming calls startDownload again for the same app.
 */
package com.norvarel.jifenqiang;

import android.view.View;
import android.widget.Toast;

import com.norvarel.jifenqiang.download.DownloadManager;
import com.norvarel.jifenqiang.download.DownloadTask;

final class DownloadToggleClickListener implements View.OnClickListener {
	final JiFenQiangDetailActivity activity;

	DownloadToggleClickListener(JiFenQiangDetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	public final void onClick(View v) {
		// A task for currentApp.softId must already be in taskMap. Pausing sets status 2; resuming
		// drops the adInfoMap entry before restarting.
		if (!((DownloadTask) DownloadManager.getInstance().taskMap.get(activity.currentApp.softId)).isPaused()) {
			Toast.makeText(activity, "已暂停", Toast.LENGTH_SHORT).show();
			((DownloadTask) DownloadManager.getInstance().taskMap.get(activity.currentApp.softId)).status = 2;
		} else {
			DownloadManager.getInstance().adInfoMap.remove(Integer.valueOf(activity.currentApp.softId));
			DownloadManager.getInstance().startDownload(activity,
					activity.currentApp);
		}
	}

}
