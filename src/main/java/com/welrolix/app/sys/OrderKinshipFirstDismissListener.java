/*
 * Finishes the owning OrderKinshipHandler's activity on dismissal; that handler attaches it when
 * the pay-item labels or items come back null.
 */
package com.welrolix.app.sys;

import android.content.DialogInterface;

final class OrderKinshipFirstDismissListener implements DialogInterface.OnDismissListener {

    final OrderKinshipHandler owner;

    OrderKinshipFirstDismissListener(final OrderKinshipHandler handler) {

        owner = handler;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        owner.activity.finish();
    }
}
