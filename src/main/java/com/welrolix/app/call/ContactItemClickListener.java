/*
 * Starts a call through CallLauncher to the number of the clicked row on the contact detail
 * screen.
 */
package com.welrolix.app.call;

import android.view.View;

final class ContactItemClickListener
        implements android.view.View.OnClickListener {
    final MaxContactDetail detail;

    ContactItemClickListener(MaxContactDetail maxcontactdetail) {
        super();
        this.detail = maxcontactdetail;
    }

    @Override
    public final void onClick(View view) {
        // The view's tag must be a ContactViewHolder. A holder with position 4099 selects
        // keys.get(1), the second number.
        ContactViewHolder holder = (ContactViewHolder) view.getTag();
        String s;
        // item ids start at 4098 for the contact's numbers
        s = (String) detail.group.keys.get(holder.position - 4098);
        CallLauncher.startCall(detail.context, s);
    }
}
