/*
 * Shows DownloadManager's task count on JiFenQiangActivity each time the broadcast arrives. When
 * tasks exist, the count text shows the number and the manager icon is hidden. When there are
 * none, the icon's drawable, looked up by name, is restored and the count text is hidden. The
 * taskMap size is read again for each check and for the label.
 */
package com.norvarel.jifenqiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norvarel.jifenqiang.download.DownloadManager;

final class DownloadCountReceiver2 extends BroadcastReceiver {
	
	final JiFenQiangActivity activity;
	
	DownloadCountReceiver2(JiFenQiangActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (DownloadManager.getInstance().taskMap.size() > 0) {
			activity.downloadCountText.setVisibility(View.VISIBLE);
			activity.downloadManagerIcon.setVisibility(View.GONE);
			activity.downloadCountText.setText(DownloadManager.getInstance().taskMap.size()+"");
		}
		if (DownloadManager.getInstance().taskMap.size() <= 0) {
			activity.downloadManagerIcon.setBackgroundResource(activity.getResources().getIdentifier("appwall_downloadmanager", "drawable",activity.getPackageName()));
			activity.downloadManagerIcon.setVisibility(View.VISIBLE);
			activity.downloadCountText.setVisibility(View.GONE);
		}
	}
}
