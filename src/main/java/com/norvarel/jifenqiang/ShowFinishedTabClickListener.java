/*
 * Switches the download manager to the installed-apps tab. The active tab gets the orange #ff6a37
 * and the other tab is reset to white or grey. The download list is hidden and the installed list
 * is shown. The installed apps are then reloaded, and the empty hint and count are set from
 * installedApps.
 */
package com.norvarel.jifenqiang;

import android.graphics.Color;
import android.view.View;

final class ShowFinishedTabClickListener implements View.OnClickListener {
	
	final DownloadManagerActivity activity;
	
	ShowFinishedTabClickListener(DownloadManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// 下载管理器和已下载应用界面的切换
		activity.downloadTabIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
		activity.installedTabIndicator.setBackgroundColor(Color.parseColor("#ff6a37"));
		activity.installedTabText.setTextColor(Color.parseColor("#ff6a37"));
		activity.downloadTabText.setTextColor(Color.parseColor("#272727"));
		activity.installedCountText.setBackgroundColor(Color.parseColor("#ff6a37"));
		activity.downloadCountText.setBackgroundColor(Color.parseColor("#ADADAD"));
		activity.downloadListLayout.setVisibility(View.GONE);
		// The hint text is set even when the hint stays hidden, so it is already correct if the
		// list turns out empty.
		activity.emptyHintText.setText("谁将成为你的第一个应用？");
		activity.installedListLayout.setVisibility(View.VISIBLE);
		// This must run before the size checks below, otherwise the hint and count would use the
		// list from before the reload.
		activity.loadInstalledApps();
		// 列表为空时显示提示
		if (activity.installedApps.size() > 0) {
			activity.emptyHintLayout.setVisibility(View.GONE);
		} else {
			activity.emptyHintLayout.setVisibility(View.VISIBLE);
		}
		activity.installedCountText
				.setText(activity.installedApps.size() + "");
	}
}
