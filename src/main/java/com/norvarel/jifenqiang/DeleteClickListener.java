/*
 * Asks for confirmation before a download item is removed. A click shows a dialog naming the
 * task's app, with a delete button handled by DeleteConfirmListener and a neutral cancel button
 * that does nothing.
 */
package com.norvarel.jifenqiang;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.norvarel.jifenqiang.download.DownloadTask;

final class DeleteClickListener implements View.OnClickListener {

    final DownloadItemView itemView;
    private final DownloadTask task;
    private final Context context;

    DeleteClickListener(DownloadItemView itemView, DownloadTask task, Context context) {
        this.itemView = itemView;
        this.task = task;
        this.context = context;
    }

    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext());
        builder.setTitle("温馨提示");
        builder.setMessage(new StringBuilder("确定要删除'").append(task.appName)
                .append("'下载任务？").toString());
        // This listener is passed as owner so that the confirm step can reach itemView and its
        // handler.
        builder.setPositiveButton("删除", new DeleteConfirmListener(this, task, context));
        builder.setNeutralButton("取消", new CancelDialogListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
