/*
 * Handles a tap on an app row: it starts a click report on a new background thread with the
 * owner's handler, device id, the constant 1 and the row index, then opens the activity named by
 * the shortcut's class name.
 */
package com.welrolix.app.adapter;

import android.view.View;

import com.game.app.model.AppShortcut;
import com.welrolix.app.tools.ActivityNavigator;

import sqw.max.net.ClickReportRequest;

final class AppClickListener implements View.OnClickListener {
    final AppAdapter owner;
    private final int index;
    private final AppShortcut app;

    AppClickListener(AppAdapter adapter, int i, AppShortcut app) {
        this.owner = adapter;
        this.index = i;
        this.app = app;
    }

    public final void onClick(View v) {
        try {
            ClickReportRequest lm = new ClickReportRequest(owner.handler, owner.deviceId, 1, index);
            new Thread(lm).start();
            // If no class has that name, the report thread has already started; the error is only
            // printed and no screen opens.
            ActivityNavigator.switchActivity(owner.context, Class.forName(app.className), null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
