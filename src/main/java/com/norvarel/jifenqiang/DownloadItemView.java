/*
 * One row of the download list, built by inflating downloadlist_layout and filling it from a
 * DownloadTask. It wires the pause label, the delete icon and the whole row to their click
 * listeners, and it shows the task's name, icon, progress and percent. Deletions reach
 * callbackHandler through the row's own DownloadItemHandler.
 */
package com.norvarel.jifenqiang;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvarel.jifenqiang.util.ImageLoader;
import com.norvarel.jifenqiang.download.DownloadTask;

public final class DownloadItemView extends LinearLayout {
    /**
     * 0 when the row is created; DeleteConfirmListener sets it to 2, and DownloadItemHandler reads
     * it to decide whether to forward a removal.
     */
    public int status;
    public TextView nameText;
    public DownloadTask task;
    /**
     * Created at field initialisation, so it binds to the looper of the thread running the
     * constructor; that thread must have a looper.
     */
    public Handler handler = new DownloadItemHandler(this);
    Handler callbackHandler;
    ImageView iconView;
    private LinearLayout itemLayout;
    public TextView pauseText;
    public TextView percentText;
    public TextView currentText;
    public ImageView deleteButton;
    public ProgressBar progressBar;

    public DownloadItemView(Context context, DownloadTask task, Handler handler) {
        super(context);


        this.task = task;
        status = 0;
        this.callbackHandler = handler;
        // context must be an Activity for its inflater, and the same context is handed to all
        // three click listeners.
        itemLayout = (LinearLayout) (((Activity) context).getLayoutInflater()
                .inflate(context.getResources().getIdentifier("downloadlist_layout", "layout", context.getPackageName()), null));
        deleteButton = (ImageView) itemLayout.findViewById(getResources().getIdentifier("deleteTask", "id", context.getPackageName()));
        nameText = (TextView) itemLayout.findViewById(getResources().getIdentifier("downloading_name", "id", context.getPackageName()));

        pauseText = (TextView) itemLayout.findViewById(getResources().getIdentifier("pauseTv", "id", context.getPackageName()));
        percentText = (TextView) itemLayout.findViewById(getResources().getIdentifier("downPersent", "id", context.getPackageName()));
        currentText = (TextView) itemLayout.findViewById(getResources().getIdentifier("downloadCurrent", "id", context.getPackageName()));
        pauseText.setOnClickListener(new PauseClickListener(this, task, context));
        iconView = (ImageView) itemLayout.findViewById(getResources().getIdentifier("download_icon", "id", context.getPackageName()));
        String imageUrl = task.iconUrl;
        deleteButton.setOnClickListener(new DeleteClickListener(this, task, context));
        itemLayout.setOnClickListener(new DetailClickListener(this, context, task));
        nameText.setText(task.appName);
        // The icon's tag holds the URL before ImageLoader is given the whole row layout to fill.
        iconView.setTag(imageUrl);

        ImageLoader.load(0, context, imageUrl, itemLayout);
        progressBar = (ProgressBar) itemLayout.findViewById(getResources().getIdentifier("downpro", "id", context.getPackageName()));
        progressBar.setMax(100);
        progressBar.setProgress(task.progress);
        // Widget ids are derived from taskId: the progress bar gets taskId + 1000 and the percent
        // text gets taskId, so task 7 gives ids 1007 and 7.
        progressBar.setId(task.taskId + 1000);
        percentText.setId(task.taskId);

        percentText.setText(new StringBuilder(String.valueOf(task.progress)).append("%").toString());
        addView(itemLayout);
    }
}
