/*
 * Caches the TextView of an item_text row so that StringAdapter can refill recycled rows.
 */
package com.welrolix.app.dianpin;

import android.widget.TextView;

final class StringViewHolder {
    
    TextView text;
    final StringAdapter adapter;
    
    StringViewHolder(final StringAdapter outerClass) {
        super();
        this.adapter = outerClass;
    }
    
}
