/*
 * Handles clicks for two views of the detail activity and tells them apart by object identity. The
 * expand button switches the description between 4 and 30 lines, swaps its icon and label, and
 * keeps its state in the activity's isDescriptionExpanded flag. The action button opens the
 * current app when it is installed, after it records the launch time in preferences. Otherwise it
 * installs an APK that is already downloaded, or it starts a download and shows the progress
 * layout in place of the button.
 */
package com.norvarel.jifenqiang;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.norvarel.jifenqiang.download.DownloadManager;
import com.norvarel.jifenqiang.util.AppUtils;

/**
 * 展开/收起描述，以及“立即体验”按钮的点击处理
 */
final class DetailButtonClickListener implements View.OnClickListener {
	final JiFenQiangDetailActivity activity;

	DetailButtonClickListener(JiFenQiangDetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	public final void onClick(View v) {

		if (v == activity.expandButton) {
			if (!activity.isDescriptionExpanded) {
				activity.descriptionText.setMaxLines(30);
				activity.expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						activity.collapseIconRes, 0);
				activity.expandButton.setText("收起");
			} else {
				activity.descriptionText.setMaxLines(4);
				activity.expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						activity.expandIconRes, 0);
				activity.expandButton.setText("展开");
			}
			// The flag is flipped only after the views change, so the branch above always reads
			// the state the user is leaving.
			activity.isDescriptionExpanded = !activity.isDescriptionExpanded;
		} else if (v == activity.actionButton) {//“立即体验”按钮
			if (AppUtils.isInstalled(activity, activity.currentApp.packageName)) {// 判断是否安装
				// Preferences file keyed by package name; each value is the millisecond time the
				// app was last opened from this button.
				SharedPreferences preferences = activity.getSharedPreferences(
						"pkg_remain_time", Context.MODE_PRIVATE);
				// Choice of hint: mode 0 uses expireTime. Modes 1 and 2 use the third element of
				// step1 or step2, but only when firstTaskFlag is 1. Any other combination shows no
				// toast, but the time is still recorded and the app is still opened.
				if (activity.currentApp.activateMode == 0) {
					Toast.makeText(activity,
							"请体验" + activity.currentApp.expireTime + "分钟以上，返回即可获得赠送",
							Toast.LENGTH_SHORT).show();
				} else if (activity.currentApp.activateMode == 1 && activity.currentApp.firstTaskFlag == 1) {
					Toast.makeText(activity,
							"请体验" + activity.currentApp.step1[2] + "分钟以上，返回即可获得赠送",
							Toast.LENGTH_SHORT).show();
				} else if (activity.currentApp.activateMode == 2 && activity.currentApp.firstTaskFlag == 1) {
					Toast.makeText(activity,
							"请体验" + activity.currentApp.step2[2] + "分钟以上，返回即可获得赠送",
							Toast.LENGTH_SHORT).show();
				}
				// The timestamp is committed synchronously before openApp, so the stored start
				// time exists before the other app comes to the front.
				long time = System.currentTimeMillis();
				SharedPreferences.Editor editor = preferences.edit();
				editor.putLong(activity.currentApp.packageName, time);
				editor.commit();
				AppUtils.openApp(activity.currentApp.packageName,
						activity.currentApp.launchAction, activity);
				
			} else {// 没有安装表示
				if (AppUtils.isApkDownloaded(activity.currentApp.fileName,
						activity.currentApp.versionCode)) {
					AppUtils
							.installApk(activity, activity.currentApp.fileName);
				} else {
					// DownloadProgressReceiver reverses this swap when the broadcast percentage
					// for this app reaches 100.
					activity.actionButton.setVisibility(View.GONE);
					activity.progressLayout.setVisibility(View.VISIBLE);
					DownloadManager.getInstance().startDownload(activity,
							activity.currentApp);
				}
			}
		}
	}
}
