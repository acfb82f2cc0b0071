/*
 * Deletes the record file named after the item's taskId plus ".txt" from download/myTaskdata on
 * external storage, working off the UI thread.
 */
package com.norvarel.jifenqiang;

import android.os.Environment;

import java.io.File;

final class DeleteTaskFileThread extends Thread {
    final DownloadItemView itemView;

    DeleteTaskFileThread(DownloadItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void run() {
        super.run();
        File file2 = new File((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()))).append("/download/myTaskdata").toString());
        String[] list = file2.list();
        // list() returns null when the folder is missing or unreadable. The catch turns that case
        // into a printed stack trace, and nothing is deleted.
        try {
            for (int j = 0; j < list.length; j++) {
                if (list[j].equals((new StringBuilder(String.valueOf(itemView.task.taskId))).append(".txt").toString())) {
                    new File((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()))).append("/download/myTaskdata/").append(itemView.task.taskId).append(".txt").toString()).delete();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
