/*
 * Applies an asynchronous area result for ContactAdapter2. An empty name is ignored; otherwise the
 * name is saved on the entry at that position and shown in the area label tagged with that number,
 * if that label is still on screen.
 */
package com.welrolix.app.adapter;

import android.widget.TextView;

import com.game.app.model.SearchEntry;
import com.welrolix.app.util.NameLoadListener;

final class NameLookupCallback implements NameLoadListener {
    final ContactAdapter2 owner;

    NameLookupCallback(ContactAdapter2 adapter) {
        this.owner = adapter;
    }

    public final void onNameLoaded(int position, String name, String number) {
        if (name != null && !"".equals(name) && owner.getItem(position) != null) {
            ((SearchEntry) owner.getItem(position)).area = name;
            TextView areaTv = (TextView) owner.listView.findViewWithTag(number);
            if (areaTv != null) {
                areaTv.setText(name);
            }
        }
    }
}
