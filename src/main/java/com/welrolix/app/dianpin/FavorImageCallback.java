/*
 * Receives images loaded for FavorAdapter and puts each one into the list row whose ImageView is
 * currently tagged with that image's URL.
 */
package com.welrolix.app.dianpin;

import com.welrolix.app.util.ImageCallback;

final class FavorImageCallback implements ImageCallback {
    
    final FavorAdapter adapter;
    
    FavorImageCallback(final FavorAdapter favorAdapter) {
        super();
        this.adapter = favorAdapter;
    }
    
    @Override
    public final void imageLoaded(android.graphics.drawable.Drawable imageDrawable, String imageUrl) {
        android.widget.ImageView imageView = (android.widget.ImageView) adapter.listView.findViewWithTag(imageUrl);
        // Nothing happens if no row in the list still carries the URL, for example after scrolling
        // reused it, or if no drawable was produced.
        if ((imageView != null) && (imageDrawable != null)) {
            imageView.setImageDrawable(imageDrawable);
        }
    }
    
}
