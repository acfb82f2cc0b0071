package com.welrolix.app.main;

import android.view.animation.Animation;

final class DiscountAnimationListener implements Animation.AnimationListener {
    final NewestDiscountApp app;

    DiscountAnimationListener(NewestDiscountApp newestDiscountApp) {
        app = newestDiscountApp;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        app.updateDots();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
