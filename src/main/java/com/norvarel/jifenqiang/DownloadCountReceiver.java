/*
 * Keeps the detail activity's download indicator in step with the download manager. On any
 * broadcast it shows the number of entries in the task map as text, or shows the download-manager
 * icon when the map is empty. The intent's action and extras are not read.
 */
package com.norvarel.jifenqiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norvarel.jifenqiang.download.DownloadManager;

final class DownloadCountReceiver extends BroadcastReceiver {
	final JiFenQiangDetailActivity activity;

	DownloadCountReceiver(JiFenQiangDetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	public final void onReceive(Context c, Intent i) {

		// Example: three tasks give the text "3" and hide the icon.
		if (DownloadManager.getInstance().taskMap.size() > 0) {
			activity.downloadCountText.setVisibility(View.VISIBLE);
			activity.downloadManagerButton.setVisibility(View.GONE);
			activity.downloadCountText.setText(DownloadManager.getInstance().taskMap
					.size() + "");
		}
		// This test is the complement of the one above, so exactly one of the two views ends up
		// visible.
		if (DownloadManager.getInstance().taskMap.size() <= 0) {
			activity.downloadManagerButton
					.setBackgroundResource(activity.getResources()
							.getIdentifier("appwall_downloadmanager",
									"drawable", activity.getPackageName()));
			activity.downloadManagerButton.setVisibility(View.VISIBLE);
			activity.downloadCountText.setVisibility(View.GONE);
		}

	}

}
