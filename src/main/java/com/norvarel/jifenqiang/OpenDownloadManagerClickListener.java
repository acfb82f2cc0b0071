/*
 * Opens the download-manager screen on top of the detail activity, which stays in the back stack.
 */
package com.norvarel.jifenqiang;

import android.content.Intent;
import android.view.View;

final class OpenDownloadManagerClickListener implements View.OnClickListener {
	final JiFenQiangDetailActivity activity;

	OpenDownloadManagerClickListener(JiFenQiangDetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity, DownloadManagerActivity.class);
		activity.startActivity(intent);
	}
}
