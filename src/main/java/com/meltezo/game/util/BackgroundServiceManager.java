package com.meltezo.game.util;

import android.content.Context;

import com.meltezo.game.controller.download.DownloadInfo;
import com.meltezo.game.controller.download.DownloadInfoDb;
import com.meltezo.game.controller.net.background.UpdateDownloadStateTask;

/**
 * Background work at start: downloads finished while their report failed are reported again.
 */
final class BackgroundServiceManager {
	private static final BackgroundServiceManager instance = new BackgroundServiceManager();

	static BackgroundServiceManager getInstance() {
		return instance;
	}

	void start(Context context) {
		DownloadInfoDb db = new DownloadInfoDb(context);
		for (DownloadInfo info : db.queryAll()) {
			if (info.getStatus() == 2 && info.getReportState() == UpdateDownloadStateTask.STATE_PENDING) {
				new UpdateDownloadStateTask(context, 2).execute(new String[] { info.getAppCd(),
						UpdateDownloadStateTask.STATE_COMPLETED.toString() });
			}
		}
		db.close();
	}
}
