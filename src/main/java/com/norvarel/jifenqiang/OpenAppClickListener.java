/*
 * Click handler for an installed-app row. It opens the app through AppUtils.openApp with the
 * package name and launch action of the AppInfo captured at construction.
 */
package com.norvarel.jifenqiang;

import android.view.View;

import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.util.AppUtils;

final class OpenAppClickListener implements View.OnClickListener {
	
	private final AppInfo app;
	final DownloadManagerActivity activity;
	
	OpenAppClickListener(DownloadManagerActivity activity, AppInfo app) {
		this.activity = activity;
		this.app = app;
	}

	@Override
	public final void onClick(View view) {
		AppUtils.openApp(app.packageName, app.launchAction, activity);
	}
}
