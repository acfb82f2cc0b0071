/*
 * Finishes the owning OrderSmsHandler's activity on dismissal; that handler attaches it when the
 * pay-item lists come back null.
 */
package com.welrolix.app.sys;

import android.content.DialogInterface;

final class OrderSmsFirstDismissListener implements DialogInterface.OnDismissListener {

    final OrderSmsHandler owner;

    OrderSmsFirstDismissListener(final OrderSmsHandler handler) {

        owner = handler;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.activity.finish();
    }
}
