package com.welrolix.app.main;

import android.view.View;

final class ExceptionCloseListener implements View.OnClickListener {
    ExceptionCloseListener(ExceptionActivity exceptionActivity) {
        activity = exceptionActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    final ExceptionActivity activity;
}
