/*
 * Toggles one download between paused and running from its pause label.
 */
package com.norvarel.jifenqiang;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.download.DownloadManager;
import com.norvarel.jifenqiang.download.DownloadTask;

final class PauseClickListener implements View.OnClickListener {
    final DownloadItemView itemView;
    private final DownloadTask task;
    private final Context context;

    PauseClickListener(DownloadItemView itemView, DownloadTask downloadTask, Context context) {
        this.itemView = itemView;
        task = downloadTask;
        this.context = context;
    }

    public final void onClick(View view) {
        // Pausing only sets task.status to 2 and restyles the label as a resume button. Resuming
        // removes the task's adInfoMap entry, restores the pause styling, and asks DownloadManager
        // to start the download again from its AppInfo.
        if (!task.isPaused()) {
            itemView.pauseText.setBackgroundColor(Color.parseColor("#ff6a37"));
            itemView.pauseText.setText("继续");
            itemView.pauseText.setTextColor(Color.WHITE);
            task.status = 2;
        } else {
            DownloadManager.getInstance().adInfoMap.remove(Integer.valueOf(task.taskId));
            itemView.pauseText.setBackgroundColor(Color.parseColor("#ADADAD"));
            itemView.pauseText.setText("暂停");
            itemView.pauseText.setTextColor(Color.BLACK);
            // task.appInfo must hold an AppInfo, or this cast throws ClassCastException.
            DownloadManager.getInstance().startDownload(context, (AppInfo) task.appInfo);
        }
    }
}
