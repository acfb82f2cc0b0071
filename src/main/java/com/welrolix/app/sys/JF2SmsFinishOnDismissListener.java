/*
 * On dialog dismissal, finishes JF2SmsActivity only while its dataLoaded flag is false; once data
 * has loaded, dismissing the dialog leaves the screen open.
 */
package com.welrolix.app.sys;

import android.content.DialogInterface;

final class JF2SmsFinishOnDismissListener implements DialogInterface.OnDismissListener {

    final JF2SmsActivity activity;

    JF2SmsFinishOnDismissListener(final JF2SmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!activity.dataLoaded) {
            activity.finish();
        }
    }
}
