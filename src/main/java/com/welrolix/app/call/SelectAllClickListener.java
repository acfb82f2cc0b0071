/*
 * Toggles select-all in MaxInviteFriend's contact list, using the adapter's allChecked flag.
 * Clearing unchecks every row and removes its selection. Selecting checks every row and runs
 * selectContact on each. The button image then shows the new state.
 */
package com.welrolix.app.call;

import android.view.View;

import com.welrolix.app.R;

final class SelectAllClickListener
        implements android.view.View.OnClickListener {
    final MaxInviteFriend friend;

    SelectAllClickListener(MaxInviteFriend maxinvitefriend) {
        super();
        this.friend = maxinvitefriend;
    }

    @Override
    public final void onClick(View view0) {
        int i;
        if (friend.contactAdapter.allChecked) {
            for (i = 0; i < friend.contactAdapter.checked.length; i++) {
                friend.contactAdapter.checked[i] = false;
                // Removes by the boxed row index, the same key that InviteContactChoiceListener
                // stores under.
                friend.selectedContacts.remove(Integer.valueOf(i));
            }

            friend.contactAdapter.notifyDataSetChanged();
            friend.contactAdapter.allChecked = false;
            view0.setBackgroundResource(R.drawable.sms_selected);
        } else {
            for (int j = 0; j < friend.contactAdapter.checked.length; j++) {
                friend.contactAdapter.checked[j] = true;
                friend.selectContact(j);
            }

            // One adapter refresh after the loop, not one per row.
            friend.contactAdapter.notifyDataSetChanged();
            friend.contactAdapter.allChecked = true;
            view0.setBackgroundResource(R.drawable.sms_del_sel);
        }
    }
}
