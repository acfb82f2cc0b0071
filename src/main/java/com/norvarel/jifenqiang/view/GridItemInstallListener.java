package com.norvarel.jifenqiang.view;

import android.view.View;

import com.norvarel.jifenqiang.download.DownloadManager;
import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.util.AppUtils;

/** The cell's download icon: opens the app when installed, else downloads it. */
final class GridItemInstallListener implements View.OnClickListener {
	final GridViewAdapter adapter;

	GridItemInstallListener(GridViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		AppInfo app = (AppInfo) adapter.list.get((Integer) v.getTag());
		if (AppUtils.isInstalled(adapter.context, app.packageName)) {
			AppUtils.openApp(app.packageName, app.launchAction, adapter.context);
		} else {
			DownloadManager.getInstance().startDownload(adapter.context, app);
		}
	}
}
