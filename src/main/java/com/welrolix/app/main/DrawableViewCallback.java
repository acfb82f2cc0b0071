package com.welrolix.app.main;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.welrolix.app.util.ImageCallback;

final class DrawableViewCallback implements ImageCallback {

    DrawableViewCallback(NewestDiscountApp newestDiscountApp) {
        app = newestDiscountApp;
    }

    @Override
    public final void imageLoaded(Drawable drawable, String str) {
        View frameLayout = new View(app);
        frameLayout.setBackgroundDrawable(drawable);
        app.flipper.addView(frameLayout);
    }

    final NewestDiscountApp app;
}
