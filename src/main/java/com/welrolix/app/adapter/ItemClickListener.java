/*
 * Forwards a tap to the owner's changeState together with the list position this listener was
 * created for.
 */
package com.welrolix.app.adapter;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final AppListAdapter owner;
    private final int position;

    ItemClickListener(AppListAdapter adapter, int i) {
        this.owner = adapter;
        this.position = i;
    }

    public final void onClick(View view) {
        owner.changeState(view, position);
    }
}
