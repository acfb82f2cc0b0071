/*
 * On dialog dismissal, finishes OrderSmsActivity only while its dataLoaded flag is false; once
 * data has loaded, the screen stays open.
 */
package com.welrolix.app.sys;

import android.content.DialogInterface;

final class OrderSmsFinishOnDismissListener implements DialogInterface.OnDismissListener {

    final OrderSmsActivity activity;

    OrderSmsFinishOnDismissListener(final OrderSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!activity.dataLoaded)
            activity.finish();
    }
}
