/*
 * Finishes the owning JF2SmsHandler's activity on dismissal; that handler attaches it when the
 * pay-item lists come back null.
 */
package com.welrolix.app.sys;

import android.content.DialogInterface;

final class JF2SmsFirstDismissListener implements DialogInterface.OnDismissListener {

    final JF2SmsHandler owner;

    JF2SmsFirstDismissListener(final JF2SmsHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.activity.finish();
    }
}
