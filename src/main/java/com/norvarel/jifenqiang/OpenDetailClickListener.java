/*
 * Opens JiFenQiangDetailActivity for an installed app. The extras are its softId, adZone and
 * currId, with madtype fixed at 1. The activity's installedApps list is also added, and it is read
 * at click time rather than when the listener is built.
 */
package com.norvarel.jifenqiang;

import android.content.Intent;
import android.view.View;

import com.norvarel.jifenqiang.model.AppInfo;

final class OpenDetailClickListener implements View.OnClickListener {

	private final AppInfo app;
	final DownloadManagerActivity activity;
	
	OpenDetailClickListener(DownloadManagerActivity activity, AppInfo app) {
		this.activity = activity;
		this.app = app;
	}
	
	@Override
	public final void onClick(View view) {
		Intent currIntent = new Intent(activity,JiFenQiangDetailActivity.class);
		currIntent.putExtra("detail_softid",app.softId);
		currIntent.putExtra("detail_applist", activity.installedApps);
		currIntent.putExtra("detail_adzone",app.adZone);
		currIntent.putExtra("detail_currid",app.currId);
		currIntent.putExtra("detail_madtype", 1);
		activity.startActivity(currIntent);
	}
}
