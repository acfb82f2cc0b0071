/*
 * Toggles a row in MaxInviteFriend's contact list. A checked row is unchecked and its stored
 * selection removed. An unchecked row goes through selectContact.
 */
package com.welrolix.app.call;

import android.view.View;
import android.widget.AdapterView;

final class InviteItemClickListener
        implements android.widget.AdapterView.OnItemClickListener {
    final MaxInviteFriend friend;

    InviteItemClickListener(MaxInviteFriend maxinvitefriend) {
        super();
        this.friend = maxinvitefriend;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i,
                   long l) {
        if (friend.contactAdapter.checked[i]) {
            // A row can be checked without a stored selection, so removal only happens when one
            // exists.
            if (friend.selectedContacts.get(i) != null) {
                friend.selectedContacts.remove(Integer.valueOf(i));
            }
            friend.contactAdapter.checked[i] = false;
            friend.contactAdapter.notifyDataSetChanged();
            return;
        } else {
            friend.selectContact(i);
            return;
        }
    }
}
