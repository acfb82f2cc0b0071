/*
 * Opens the download-manager screen and finishes the detail activity, so going back from that
 * screen does not return to the detail.
 */
package com.norvarel.jifenqiang;

import android.content.Intent;
import android.view.View;

final class OpenDownloadManagerAndFinishListener implements View.OnClickListener {
	final JiFenQiangDetailActivity activity;

	OpenDownloadManagerAndFinishListener(JiFenQiangDetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity, DownloadManagerActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
