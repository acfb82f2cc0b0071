/*
 * A long press on the watched view opens an input dialog for a number, handing it the app's
 * handler.
 */
package com.welrolix.app.myapp;

import android.view.View;

import com.welrolix.app.util.DialogUtil;

/**
 * SpringTransportApp.java中的{@link View.OnLongClickListener}实现
 * @see SpringTransportApp
 */
final class SpringTransportLongClickListener implements View.OnLongClickListener {
    final SpringTransportApp app;

    SpringTransportLongClickListener(SpringTransportApp springTransportApp) {
        app = springTransportApp;
    }

    @Override
    public final boolean onLongClick(View view) {
        DialogUtil.showInputDialog(app, app.handler, "请输入号码");
        // Returning false reports the long press as not consumed.
        return false;
    }
}
