/*
 * Starts a call to the bound entry's number when a ContactAdapter2 row's operation button is
 * tapped, using the owner adapter's context.
 */
package com.welrolix.app.adapter;

import android.view.View;

import com.game.app.model.SearchEntry;
import com.welrolix.app.call.CallLauncher;

final class CallClickListener2 implements View.OnClickListener {
    final ContactAdapter2 owner;
    private final SearchEntry contact;

    CallClickListener2(ContactAdapter2 adapter, SearchEntry contact) {
        this.owner = adapter;
        this.contact = contact;
    }

    public final void onClick(View v) {
        CallLauncher.startCall(owner.context, contact.number);
    }
}
