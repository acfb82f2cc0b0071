/*
 * Holds the text, image and progress bar of one AppListAdapter row, with a back reference to that
 * adapter.
 */
package com.welrolix.app.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ProgressItemHolder {
    public TextView text;
    public ImageView image;
    public ProgressBar progress;
    final AppListAdapter owner;

    ProgressItemHolder(AppListAdapter adapter) {
        this.owner = adapter;
    }
}
