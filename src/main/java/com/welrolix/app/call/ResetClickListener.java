/*
 * Clears every selected contact in MaxInviteFriend and closes the screen, the same as
 * CancelClickListener.
 */
package com.welrolix.app.call;

import android.view.View;

final class ResetClickListener
        implements android.view.View.OnClickListener {
    final MaxInviteFriend friend;

    ResetClickListener(MaxInviteFriend maxinvitefriend) {
        super();
        this.friend = maxinvitefriend;
    }

    @Override
    public final void onClick(View view) {
        friend.selectedContacts.clear();
        friend.finish();
    }
}
