/*
 * Opens DownloadManagerActivity from a menu view of JiFenQiangActivity, which stays on the back
 * stack. It does the same as OpenDownloadManagerClickListener2.
 */
package com.norvarel.jifenqiang;

import android.content.Intent;
import android.view.View;

final class OpenDownloadManagerFromMenuListener implements View.OnClickListener {
	
	final JiFenQiangActivity activity;
	
	OpenDownloadManagerFromMenuListener(JiFenQiangActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent downloadmanagerIntent = new Intent(activity, DownloadManagerActivity.class);				
		activity.startActivity(downloadmanagerIntent);
	}
	
}
