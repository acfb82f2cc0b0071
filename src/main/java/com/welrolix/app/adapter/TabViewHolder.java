/*
 * Caches the title and check views of one TabViewAdapter row, with a reference to that adapter.
 */
package com.welrolix.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TabViewHolder {
    final TabViewAdapter adapter;
    TextView title;
    ImageView check;

    TabViewHolder(TabViewAdapter adapter) {
        this.adapter = adapter;
    }
}
