package com.welrolix.app.main;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class DiscountGestureListener implements GestureDetector.OnGestureListener {
    final NewestDiscountApp app;

    DiscountGestureListener(NewestDiscountApp newestDiscountApp) {
        app = newestDiscountApp;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        boolean z = true;
        if (motionEvent.getX() - motionEvent2.getX() > 120.0f) {
            app.showNextImage();
        } else if (motionEvent.getX() - motionEvent2.getX() < -120.0f) {
            app.showPreviousImage();
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }
}
