/*
 * Closes InviteFriendApp when a dialog is dismissed, unless keepOpen is set.
 */
package com.welrolix.app.call;

import android.content.DialogInterface;

final class InviteDismissExitListener implements
        DialogInterface.OnDismissListener {
    final InviteFriendApp activity;

    InviteDismissExitListener(InviteFriendApp invitefriendapp) {
        super();
        this.activity = invitefriendapp;
    }


    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        if (!activity.keepOpen) {
            activity.finish();
        }
    }
}
