/*
 * Cancel button for MaxInviteFriend: it drops every selected contact and closes the screen, so
 * nothing is sent.
 */
package com.welrolix.app.call;

import android.view.View;

final class CancelClickListener
        implements android.view.View.OnClickListener {
    final MaxInviteFriend friend;

    CancelClickListener(MaxInviteFriend maxinvitefriend) {
        super();
        this.friend = maxinvitefriend;
    }

    @Override
    public final void onClick(View view) {
        friend.selectedContacts.clear();
        friend.finish();
    }
}
