/*
 * Reacts to a download button for one AppInfo: if DownloadManager already has a task for its
 * softId, it shows a toast and opens DownloadManagerActivity, otherwise it starts the download.
 */
package com.norvarel.jifenqiang.templateview;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norvarel.jifenqiang.DownloadManagerActivity;
import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.download.DownloadManager;

/**
 * 监听立即下载事件
 */
final class CardDownloadClickListener implements View.OnClickListener{
    final CardStyleProduce produce;
    private final AppInfo appInfo;
    CardDownloadClickListener(CardStyleProduce produce, AppInfo appInfo){
    	this.produce = produce;
        this.appInfo = appInfo;
    }
    @Override
    public final void onClick(View paramView) {
        // The early return keeps a second startDownload from being issued for an app already in
        // taskMap.
        if (DownloadManager.getInstance().taskMap.containsKey(appInfo.softId)) {
            Intent intent = new Intent(produce.context, DownloadManagerActivity.class);
            Toast.makeText(produce.context, "当前应用已在下载列表中", Toast.LENGTH_SHORT).show();
            produce.context.startActivity(intent);
            return;
        }
        DownloadManager.getInstance().startDownload(produce.context, appInfo);
    }
}
