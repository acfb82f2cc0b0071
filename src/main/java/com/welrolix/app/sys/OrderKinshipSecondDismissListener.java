/*
 * Finishes the owning OrderKinshipHandler's activity on dismissal; that handler attaches it when
 * the pay-item reply has no data.
 */
package com.welrolix.app.sys;

import android.content.DialogInterface;

final class OrderKinshipSecondDismissListener implements DialogInterface.OnDismissListener {

    final OrderKinshipHandler owner;

    OrderKinshipSecondDismissListener(final OrderKinshipHandler handler) {

        owner = handler;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.activity.finish();
    }
}
