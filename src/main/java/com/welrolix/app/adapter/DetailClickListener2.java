/*
 * Opens MaxContactDetail for a ContactAdapter2 row and passes only the entry's number under the
 * key NUMBER, unlike ContactClickListener2, which passes the whole group under CONTACT.
 */
package com.welrolix.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.game.app.model.SearchEntry;
import com.welrolix.app.call.MaxContactDetail;
import com.welrolix.app.tools.ActivityNavigator;

final class DetailClickListener2 implements View.OnClickListener {
    final ContactAdapter2 owner;
    private final SearchEntry contact;

    DetailClickListener2(ContactAdapter2 adapter, SearchEntry contact) {
        this.owner = adapter;
        this.contact = contact;
    }

    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("NUMBER", contact.number);
        ActivityNavigator.switchActivity(owner.context, MaxContactDetail.class, bundle);
    }
}
