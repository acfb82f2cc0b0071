/*
 * View holder for one row on the contact detail screen, kept as the row's tag. Its position is the
 * row id that ContactItemClickListener turns back into a number index.
 */
package com.welrolix.app.call;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
    int position;
    TextView nameView;
    TextView timeView;
    TextView phoneView;
    ImageView avatarView;
    View container;
    View divider;
    boolean selected;
    final MaxContactDetail owner;

    ContactViewHolder(MaxContactDetail maxcontactdetail) {
        super();
        this.owner = maxcontactdetail;
    }
}
