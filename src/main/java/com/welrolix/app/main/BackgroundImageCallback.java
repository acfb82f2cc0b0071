package com.welrolix.app.main;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.welrolix.app.Logger;
import com.welrolix.app.tools.ImageLoadCallback;
import com.welrolix.app.util.ContactEntry;

final class BackgroundImageCallback implements ImageLoadCallback {
    private final ImageView imageView;

    BackgroundImageCallback(BackstageService backstageService, ImageView imageView) {
        service = backstageService;
        this.imageView = imageView;
    }

    @Override
    public final void onDrawableLoaded(final Object obj, String str, Drawable drawable) {
        if (drawable != null) {
            this.imageView.setBackgroundDrawable(ContactEntry.bitmapToDrawable(ContactEntry.transformBitmap(ContactEntry.drawableToBitmap(drawable))));
            return;
        }
        Logger.d("null ==== drawable");
    }

    final BackstageService service;
}
