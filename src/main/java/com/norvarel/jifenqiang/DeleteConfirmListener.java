/*
 * Applies a confirmed delete. It marks the task stopped, drops it from both DownloadManager maps,
 * deletes its record file in the background, notifies the item's own handler and broadcasts
 * addTask.
 */
package com.norvarel.jifenqiang;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

import com.norvarel.jifenqiang.download.DownloadManager;
import com.norvarel.jifenqiang.download.DownloadTask;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener owner;
    private final DownloadTask task;
    private final Context context;

    DeleteConfirmListener(DeleteClickListener deleteClickListener, DownloadTask task, Context context) {
        owner = deleteClickListener;
        this.task = task;
        this.context = context;
    }


    public final void onClick(DialogInterface dialogInterface, int which) {
        task.status = 2;
        // Both maps are keyed by the boxed taskId.
        DownloadManager.getInstance().taskMap.remove(Integer.valueOf(task.taskId));
        DownloadManager.getInstance().adInfoMap.remove(Integer.valueOf(task.taskId));
        // Status 2 must be set on the view before message 16 is sent, because DownloadItemHandler
        // forwards the removal only when it sees that status.
        owner.itemView.status = 2;
        new Thread(new DeleteTaskFileThread(owner.itemView)).start();
        Message msg = new Message();
        msg.what = 16;
        owner.itemView.handler.sendMessage(msg);

        Intent intent = new Intent();
        intent.setAction("addTask");

        context.sendBroadcast(intent);
    }
}
