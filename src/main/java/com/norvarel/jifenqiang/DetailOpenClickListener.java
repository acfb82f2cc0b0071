/*
 * Rebuilds the detail screen in place. It inflates the layout named appwall_detail_layout, creates
 * a new loading dialog, and runs the activity's view, data and listener setup again. Between those
 * steps it sets the download indicator from the size of the download manager's task map.
 */
package com.norvarel.jifenqiang;

import android.view.View;

import com.norvarel.jifenqiang.download.DownloadManager;

// 重新加载详情布局并刷新下载数量
final class DetailOpenClickListener implements View.OnClickListener {
	final DetailActivityHandler owner;

	DetailOpenClickListener(DetailActivityHandler detailActivityHandler) {
		this.owner = detailActivityHandler;
	}

	public final void onClick(View v) {
		// The layout is looked up by name at runtime, so renaming the resource breaks this screen.
		owner.activity.setContentView(owner.activity.getLayoutInflater()
				.inflate(owner.activity.getResources().getIdentifier(
						"appwall_detail_layout", "layout",
						owner.activity.getPackageName()), null));
		owner.activity.loadingDialog = owner.activity.createLoadingDialog(owner.activity);
		owner.activity.initViews();
		// With tasks queued, the count text replaces the download-manager icon; for example, two
		// tasks show "2". With no tasks, the icon comes back and the count is hidden.
		if (DownloadManager.getInstance().taskMap.size() > 0) {
			owner.activity.downloadCountText.setVisibility(View.VISIBLE);
			owner.activity.downloadManagerButton.setVisibility(View.GONE);
			owner.activity.downloadCountText.setText(DownloadManager.getInstance().taskMap
					.size() + "");
		} else {
			owner.activity.downloadManagerButton
					.setBackgroundResource(owner.activity.getResources()
							.getIdentifier("appwall_downloadmanager",
									"drawable", owner.activity.getPackageName()));
			owner.activity.downloadManagerButton.setVisibility(View.VISIBLE);
			owner.activity.downloadCountText.setVisibility(View.GONE);
		}
		owner.activity.initData();
		owner.activity.initListeners();
	}

}
