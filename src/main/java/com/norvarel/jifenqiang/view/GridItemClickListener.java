package com.norvarel.jifenqiang.view;

import android.view.View;

import com.norvarel.jifenqiang.download.DownloadManager;
import com.norvarel.jifenqiang.model.AppInfo;

/** Downloads the cell's app; set on openable apps that are not installed. */
final class GridItemClickListener implements View.OnClickListener {
	final GridViewAdapter adapter;

	GridItemClickListener(GridViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		DownloadManager.getInstance().startDownload(adapter.context, (AppInfo) adapter.list.get((Integer) v.getTag()));
	}
}
