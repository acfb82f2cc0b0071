/*
 * Makes the tapped pay item the only selected one. It stores its position in currentIndex, sets
 * every item's selected flag to "0", sets the tapped item's flag to "1" and asks the adapter to
 * redraw. The order button later reads currentIndex.
 */
package com.welrolix.app.sys;

import android.view.View;
import android.widget.AdapterView;

import com.game.app.model.OrderItem;

import java.util.Iterator;

final class JF2SmsItemClickListener implements AdapterView.OnItemClickListener {

    final JF2SmsActivity activity;

    JF2SmsItemClickListener(final JF2SmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.currentIndex = (int) position;
        final Iterator<OrderItem> iter = activity.itemList.iterator();
        OrderItem i;
        while (iter.hasNext()) {
            i = iter.next();
            i.selected = "0";
        }
        ((OrderItem) activity.itemList.get(activity.currentIndex)).selected = "1";
        activity.adapter.notifyDataSetChanged();
    }
}
