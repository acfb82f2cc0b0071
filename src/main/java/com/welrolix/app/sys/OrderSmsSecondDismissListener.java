/*
 * Finishes the owning OrderSmsHandler's activity on dismissal; that handler attaches it when the
 * pay-item reply has no data.
 */
package com.welrolix.app.sys;

import android.content.DialogInterface;

final class OrderSmsSecondDismissListener implements DialogInterface.OnDismissListener {

    final OrderSmsHandler owner;

    OrderSmsSecondDismissListener(final OrderSmsHandler handler) {

        owner = handler;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.activity.finish();
    }
}
