/*
 * On dialog dismissal, finishes OrderKinshipActivity only while its dataLoaded flag is false;
 * after data has loaded, dismissing the dialog keeps the screen open.
 */
package com.welrolix.app.sys;

import android.content.DialogInterface;

final class OrderKinshipFinishOnDismissListener implements DialogInterface.OnDismissListener {

    final OrderKinshipActivity activity;

    OrderKinshipFinishOnDismissListener(final OrderKinshipActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!activity.dataLoaded) {
            activity.finish();
        }
    }
}
