/*
 * Handles the number picked in the dialog for a MaxInviteFriend contact that has several numbers.
 * It records the group's name and the chosen number under the row position and marks that row
 * checked.
 */
package com.welrolix.app.call;

import android.content.DialogInterface;

import com.game.app.model.SelectedContact;
import com.welrolix.app.tools.CallGroup;

import java.util.ArrayList;

final class InviteContactChoiceListener
        implements android.content.DialogInterface.OnClickListener {
    final MaxInviteFriend friend;
    private final CallGroup group;
    private final ArrayList choices;
    private final int position;

    InviteContactChoiceListener(MaxInviteFriend maxinvitefriend,
                                CallGroup group, ArrayList arraylist, int i) {
        super();
        this.friend = maxinvitefriend;
        this.group = group;
        this.choices = arraylist;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        SelectedContact contactbean = new SelectedContact();
        contactbean.name = group.appName;
        contactbean.phone = (String) choices.get(i);
        // Keyed by row position, the same index as the checked flag below, so
        // InviteItemClickListener and SelectAllClickListener can remove it by that index.
        friend.selectedContacts.put(position, contactbean);
        friend.contactAdapter.checked[position] = true;
        friend.contactAdapter.notifyDataSetChanged();
    }
}
