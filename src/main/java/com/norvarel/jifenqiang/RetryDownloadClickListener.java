/*
 * Retries by starting an AppDetailRequest on a new thread with the app's softId, adZone and currId
 * and type 1. The result goes to the activity's handler, whose case 265 launches the app on
 * success.
 */
package com.norvarel.jifenqiang;

import android.view.View;

import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.adrequest.AppDetailRequest;

final class RetryDownloadClickListener implements View.OnClickListener {
	
	private final AppInfo app;
	final DownloadManagerActivity activity;
	
	RetryDownloadClickListener(DownloadManagerActivity activity, AppInfo app) {
		this.activity = activity;
		this.app = app;
	}
	
	@Override
	public final void onClick(View view) {
		new Thread(new AppDetailRequest(activity,activity.handler, app.softId, app.adZone,app.currId,1)).start();
	}
}
