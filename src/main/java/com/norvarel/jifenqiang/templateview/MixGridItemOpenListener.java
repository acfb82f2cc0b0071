/*
 * Click handler tied to one grid position when it is built, unlike the other grid listeners, which
 * read the position from the view tag.
 */
package com.norvarel.jifenqiang.templateview;

import android.view.View;

import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.util.AppUtils;
import com.norvarel.jifenqiang.download.DownloadManager;

// Opens the app when it is installed, otherwise starts its download.
final class MixGridItemOpenListener implements View.OnClickListener {
	final MixNewStyleGridAdapter adapter;
	/**
	 * Fixed at construction; the adapter makes a fresh listener on each bind, so the position
	 * matches the item the recycled cell currently shows.
	 */
	private final int position;

	MixGridItemOpenListener(MixNewStyleGridAdapter paramMixNewStyleGridAdapter, int position) {
		adapter = paramMixNewStyleGridAdapter;
		this.position = position;
	}

	public final void onClick(View v) {
		AppInfo app = (AppInfo) adapter.list.get(position);
		String packageName = app.packageName;
		String className = app.launchAction;
		if (AppUtils.isInstalled(adapter.context, packageName))
			AppUtils.openApp(packageName, className, adapter.context);
		else
			DownloadManager.getInstance().startDownload(adapter.context, app);
	}
}
