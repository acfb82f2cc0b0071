/*
 * Caches the icon and name views of one AppAdapter row so a recycled row skips findViewById.
 */
package com.welrolix.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AppHolder {
    public ImageView icon;
    public TextView name;
    final AppAdapter owner;

    AppHolder(AppAdapter adapter) {
        this.owner = adapter;
    }
}
