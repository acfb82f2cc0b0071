/*
 * Closes the InviteFriendApp owned by the given InviteHandler once the error dialog is dismissed.
 */
package com.welrolix.app.call;

import android.content.DialogInterface;

final class InviteDismissFinishListener implements DialogInterface.OnDismissListener {
    final InviteHandler handler;

    InviteDismissFinishListener(InviteHandler handler) {
        super();
        this.handler = handler;
    }


    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        handler.activity.finish();
    }
}
