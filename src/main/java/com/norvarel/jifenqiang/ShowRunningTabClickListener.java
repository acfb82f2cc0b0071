/*
 * Switches the download manager back to the downloads tab, making the download colours orange and
 * the installed ones grey or white. It shows the download list and sets the empty hint from
 * downloadTasks as it stands. It reloads nothing and leaves the count texts unchanged.
 */
package com.norvarel.jifenqiang;

import android.graphics.Color;
import android.view.View;

final class ShowRunningTabClickListener implements View.OnClickListener {
	
	final DownloadManagerActivity activity;
	
	ShowRunningTabClickListener(DownloadManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// 下载管理器和已下载应用界面的切换
		activity.downloadTabIndicator.setBackgroundColor(Color.parseColor("#ff6a37"));
		activity.installedTabText.setTextColor(Color.parseColor("#272727"));
		activity.downloadTabText.setTextColor(Color.parseColor("#ff6a37"));
		activity.installedTabIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
		activity.installedListLayout.setVisibility(View.GONE);
		activity.installedCountText.setBackgroundColor(Color.parseColor("#ADADAD"));
		activity.downloadCountText.setBackgroundColor(Color.parseColor("#ff6a37"));

		activity.emptyHintText.setText("当前没有下载任务。");
		activity.downloadListLayout.setVisibility(View.VISIBLE);
		// 列表为空时显示提示
		if (activity.downloadTasks.size() > 0) {
			activity.emptyHintLayout.setVisibility(View.GONE);
		} else {
			activity.emptyHintLayout.setVisibility(View.VISIBLE);
		}
	}
}
