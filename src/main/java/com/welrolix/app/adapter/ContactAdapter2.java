/*
 * Shows SearchEntry matches as rows with name, number and an area label, and highlights the search
 * keyword inside the number. The caller sets the list with setContacts and the keyword with
 * setKeyword; both only assign fields, so a redraw needs notifyDataSetChanged afterwards. When the
 * area is not yet known, AreaQueryManager is asked for it, and NameLookupCallback later writes the
 * result into the entry and into the label tagged with that number. Tapping the operation button
 * calls the number; tapping the row opens the detail screen for it.
 */
package com.welrolix.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.game.app.model.SearchEntry;
import com.welrolix.app.R;
import com.welrolix.app.tools.ContactLookup;
import com.welrolix.app.util.AreaQueryManager;

import java.util.ArrayList;
import java.util.List;

import sqw.max.MaxApplication;

public final class ContactAdapter2 extends BaseAdapter {
    /**
     * Starts empty and is replaced wholesale by setContacts; every element must be a SearchEntry.
     */
    private List contacts;
    Context context;
    private String keyword;
    ListView listView;

    /**
     * Holder of the row being bound; this one field is reassigned on every getView call, so it is
     * only meaningful inside a single call.
     */
    private ContactHolder3 currentHolder;

    public ContactAdapter2(Context context, ListView listView) {
        this.context = context;
        this.contacts = new ArrayList();
        this.listView = listView;
    }

    public final void setKeyword(String s) {
        keyword = s;
    }

    public final void setContacts(List list) {
        contacts = list;
    }

    public final int getCount() {
        return contacts.size();
    }

    public final Object getItem(int position) {
        // Returns null past the end instead of throwing, which NameLookupCallback relies on when a
        // result arrives after the list shrank; negative positions still throw.
        if (position > contacts.size() - 1) {
            return null;
        }

        return contacts.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            currentHolder = new ContactHolder3();
            view = LayoutInflater.from(context).inflate(R.layout.callpanel_item_layout, null);
            currentHolder.name = (TextView) view.findViewById(R.id.name);
            currentHolder.phone = (TextView) view.findViewById(R.id.phone);
            currentHolder.opButton = (LinearLayout) view.findViewById(R.id.opBtn);
            currentHolder.itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
            currentHolder.avatar = (ImageView) view.findViewById(R.id.imgId);
            currentHolder.area = (TextView) view.findViewById(R.id.areaTv);
            view.setTag(currentHolder);
        } else {
            currentHolder = (ContactHolder3) view.getTag();
        }

        SearchEntry contact = (SearchEntry) contacts.get(position);
        ContactLookup.findContact(contact.number, context);


        // Every row shows the same placeholder avatar, which also resets whatever a recycled row
        // showed.
        currentHolder.avatar.setImageResource(R.drawable.call_bg);

        if (contact != null) {
            if (contact.number != null && !"".equals(contact.number)) {
                currentHolder.phone.setText(contact.number);
            }

            // With a non-empty keyword, only a number that contains it is set again; otherwise the
            // number set above stays as plain text.
            if (keyword != null && !"".equals(keyword)) {
                TextView showTv = currentHolder.phone;
                String text = contact.number;
                boolean needHighlight = false;
                if (contact.number != null && contact.number.contains(keyword)) {
                    needHighlight = true;
                }
                if (needHighlight) {
                    int color = Color.parseColor("#015FA6");
                    // Only the first occurrence is coloured: number 13812345678 with keyword 123
                    // gives start 3 and end 6, so characters 3 to 5 are highlighted.
                    int start = contact.number.indexOf(keyword);
                    int end = contact.number.indexOf(keyword) + keyword.length();
                    SpannableStringBuilder builder = new SpannableStringBuilder(text);
                    builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    showTv.setText(builder);
                }
            } else {
                currentHolder.phone.setText(contact.number);
            }

            currentHolder.name.setText(contact.name);
        }

        // Cleared first so a recycled row does not show the previous entry's area while a lookup
        // is pending.
        currentHolder.area.setText("");

        // The number tag lets NameLookupCallback find this label later via findViewWithTag; once
        // the row is rebound to another number, a late result for the old number no longer matches
        // it.
        currentHolder.area.setTag(contact.number);
        if (contact.number != null) {
            // The area comes from the entry itself first, then from the local area store, and only
            // then from an asynchronous query keyed by position.
            String name = MaxApplication.getAreaStore().findArea(contact.number);
            if (contact.area == null || contact.area.equals("")) {
                if (name == null || name.equals("")) {
                    AreaQueryManager.getInstance().queryArea(context, contact.number, position, new NameLookupCallback(this));
                } else {
                    // A store hit is copied into the entry, so later binds of the same entry skip
                    // the store lookup.
                    contact.area = name;
                    currentHolder.area.setText(contact.area);
                }
            } else {
                currentHolder.area.setText(contact.area);
            }
        }
        // New listeners on every bind capture this row's entry, so a recycled view never acts on
        // its previous entry.
        currentHolder.opButton.setOnClickListener(new CallClickListener2(this, contact));
        currentHolder.itemLayout.setOnClickListener(new DetailClickListener2(this, contact));

        return view;
    }
}
