/*
 * Holds the four views of a favor_item row so that FavorAdapter can refill a recycled row without
 * calling findViewById again.
 */
package com.welrolix.app.dianpin;

final class FavorViewHolder {
    
    android.widget.TextView title;
    android.widget.TextView description;
    android.widget.TextView downloadCount;
    android.widget.ImageView image;
    final FavorAdapter adapter;
    
    FavorViewHolder(final FavorAdapter favorAdapter) {
        super();
        this.adapter = favorAdapter;
    }
    
}
