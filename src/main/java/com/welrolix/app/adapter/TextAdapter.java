/*
 * Shows a list of strings as plain text rows; the first row gets its own fixed background colour
 * and the others are white.
 */
package com.welrolix.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolix.app.R;

import java.util.List;

public final class TextAdapter extends BaseAdapter {
    /**
     * Elements are cast to CharSequence in getView, so they must be strings or other
     * CharSequences.
     */
    private List items;
    private Context context;

    public TextAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
    }


    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int i) {
        return items.get(i);
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        // make a new row if not yet created
        View row = view;
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(R.layout.list_item_text, null);
        }
        // The colour is set on every bind, white included, because a recycled first row would
        // otherwise keep its colour.
        if (i == 0) row.setBackgroundColor(0xFFBBBAB7);
        else row.setBackgroundColor(Color.WHITE);
        // The cast requires the root view of list_item_text to be a TextView.
        TextView tv = (TextView) row;
        tv.setText((CharSequence) items.get(i));
        return row;
    }
}
