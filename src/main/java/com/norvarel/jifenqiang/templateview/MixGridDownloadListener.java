/*
 * Click handler that finds the grid cell's app by the Integer position in the view tag and starts
 * its download without checking whether it is installed.
 */
package com.norvarel.jifenqiang.templateview;

import android.view.View;

import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.download.DownloadManager;

final class MixGridDownloadListener implements View.OnClickListener {
	final MixNewStyleGridAdapter adapter;

	MixGridDownloadListener(MixNewStyleGridAdapter paramMixNewStyleGridAdapter) {
		adapter = paramMixNewStyleGridAdapter;
	}

	@Override
	public void onClick(View v) {
		AppInfo app = (AppInfo) adapter.list.get((Integer) v.getTag());
		DownloadManager.getInstance().startDownload(adapter.context, app);
	}
}
