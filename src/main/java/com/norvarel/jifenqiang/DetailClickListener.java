/*
 * Opens JiFenQiangDetailActivity for the download item that was tapped.
 */
package com.norvarel.jifenqiang;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norvarel.jifenqiang.download.DownloadTask;

import java.util.ArrayList;

final class DetailClickListener implements View.OnClickListener {

    final DownloadItemView itemView;
    private final Context context;
    private final DownloadTask task;

    DetailClickListener(DownloadItemView itemView, Context context, DownloadTask task) {
        this.itemView = itemView;
        this.context = context;
        this.task = task;
    }


    public final void onClick(View v) {
        Intent intent = new Intent(context, JiFenQiangDetailActivity.class);
        // The task's taskId is sent as detail_softid, together with an empty app list, the task's
        // adZone and currId, and a madtype of 1.
        intent.putExtra("detail_softid", task.taskId);
        intent.putExtra("detail_applist", new ArrayList());
        intent.putExtra("detail_adzone", task.adZone);
        intent.putExtra("detail_currid", task.currId);
        intent.putExtra("detail_madtype", 1);
        context.startActivity(intent);

    }


}
