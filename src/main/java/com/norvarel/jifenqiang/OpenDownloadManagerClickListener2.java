/*
 * Starts DownloadManagerActivity from JiFenQiangActivity without finishing it, so pressing Back
 * returns to the wall screen.
 */
package com.norvarel.jifenqiang;

import android.content.Intent;
import android.view.View;

final class OpenDownloadManagerClickListener2 implements View.OnClickListener {
	
	final JiFenQiangActivity activity;
	
	OpenDownloadManagerClickListener2(JiFenQiangActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent downloadmanagerIntent = new Intent(activity,DownloadManagerActivity.class);
		activity.startActivity(downloadmanagerIntent);
	}
}
