/*
 * Opens MaxContactDetail for a ContactListAdapter2 row and passes the whole CallGroup in a Bundle
 * under the key CONTACT; putSerializable accepts it only because CallGroup is Serializable.
 */
package com.welrolix.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.welrolix.app.call.MaxContactDetail;
import com.welrolix.app.tools.ActivityNavigator;
import com.welrolix.app.tools.CallGroup;

final class ContactClickListener2 implements View.OnClickListener {
    final ContactListAdapter2 owner;
    private final CallGroup contact;

    ContactClickListener2(ContactListAdapter2 adapter, CallGroup contact) {
        this.owner = adapter;
        this.contact = contact;
    }

    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CONTACT", contact);
        ActivityNavigator.switchActivity(owner.context, MaxContactDetail.class, bundle);
    }
}
