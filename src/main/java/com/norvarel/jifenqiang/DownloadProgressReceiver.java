/*
 * Shows a download's progress on the detail screen. It acts only on the percentage broadcast whose
 * task id equals the current app's softId. At 100 it hides the progress layout and shows the
 * action button again with its try-now label.
 */
package com.norvarel.jifenqiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class DownloadProgressReceiver extends BroadcastReceiver {
	final JiFenQiangDetailActivity activity;

	private DownloadProgressReceiver(JiFenQiangDetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	/**
	 * This constructor only forwards; the byte argument is ignored.
	 */
	DownloadProgressReceiver(
			JiFenQiangDetailActivity detailActivity, byte marker) {
		this(detailActivity);
	}

	public final void onReceive(Context c, Intent i) {
		if ("download_task_percentage_notification".equals(i.getAction())) {
			// Both extras default to 0 when absent, so a broadcast without TASK_ID matches only an
			// app whose softId is 0.
			int percentage = i.getIntExtra("TASK_PERCENT", 0);
			int taskId = i.getIntExtra("TASK_ID", 0);
			// Broadcasts that arrive before currentApp is set are dropped by the null check.
			if (activity.currentApp != null && taskId == activity.currentApp.softId) {
				activity.downloadProgressBar.setProgress(percentage);
				activity.progressText.setText(percentage + "%");
				if (percentage >= 100) {
					activity.progressLayout.setVisibility(View.GONE);
					activity.actionButton.setVisibility(View.VISIBLE);
					activity.actionButton.setText("立即体验");
				}
			}
		}

	}

}
