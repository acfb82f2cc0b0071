/*
 * Lists CallGroup items with a title line and a number line; tapping a row opens the detail screen
 * for its group. positionOf finds a group by display name and remembers every answer, hits and
 * misses alike, in positionCache. setItems clears that cache whenever the list is replaced, so old
 * positions are not returned. Rows reuse a HeaderHolder kept in the view tag.
 */
package com.welrolix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.tools.CallGroup;

import java.util.ArrayList;
import java.util.HashMap;

public final class ContactListAdapter2 extends BaseAdapter {
    /**
     * Never null after setItems, which swaps a null argument for an empty list.
     */
    private ArrayList items;
    Context context;
    private HeaderHolder holder;
    private HashMap positionCache;

    /**
     * Leaves items unset, so setItems must be called before getCount or positionOf.
     */
    public ContactListAdapter2(){
        positionCache = new HashMap();
    }

    public ContactListAdapter2(Context context, ArrayList items) {
        this.context = context;
        // setItems runs here before positionCache exists, which is why it checks the cache for
        // null.
        setItems(items);
        positionCache = new HashMap();
    }

    /**
     * Case-insensitive linear search for the first group whose displayName equals name, returning
     * -1 when none does; with names Ann, bob, Bob, positionOf("BOB") returns 1 and caches it.
     * Changing the list in place without setItems leaves cached answers stale.
     */
    public final int positionOf(String name) {
        int position;
        if (!positionCache.containsKey(name)) {

            for (position = 0; position < items.size(); position++) {
                CallGroup holder = (CallGroup) items.get(position);
                if (holder.displayName != null && holder.displayName.equalsIgnoreCase(name)) {
                    break;
                }
            }
            if (position == items.size())
                position = -1;
            positionCache.put(name, position);
        } else {
            position = (Integer) positionCache.get(name);
        }
        return position;
    }

    public final void setItems(ArrayList list) {
        if (positionCache != null)
            positionCache.clear();
        
        if (list == null) {
            items = new ArrayList();
        } else {
            items = list;
        }
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dialing_adapter_item, parent, false);
            holder = new HeaderHolder();
            holder.firstText = (TextView) convertView.findViewById(R.id.nameTv);
            holder.secondText = (TextView) convertView.findViewById(R.id.phoneTv);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.item_left);
            convertView.setTag(holder);
        }

        holder = (HeaderHolder) convertView.getTag();
        CallGroup contact = (CallGroup) getItem(position);

        // The title falls back to the first key when appName is null or empty; keys must hold at
        // least one element or get(0) throws.
        if (contact.appName != null && contact.appName.length() != 0) {
            holder.firstText.setText(contact.appName);
        } else {
            holder.firstText.setText((String) contact.keys.get(0));
        }

        // The second line always shows the first key, so without an appName both lines show the
        // same text.
        holder.secondText.setText((CharSequence) contact.keys.get(0));
        holder.layout.setOnClickListener(new ContactClickListener2(this, contact));
        return convertView;
    }
}
