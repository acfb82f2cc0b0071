/*
 * Shows OrderItem rows with HTML-formatted text and a checked or unchecked box, and picks each
 * background so the rows look like one rounded group. The constructor copies the given items into
 * its own list, so itemList must not be null and later changes to it are not shown.
 */
package com.welrolix.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.app.model.OrderItem;
import com.welrolix.app.R;

import java.util.ArrayList;

/**
 * 可勾选条目列表的adapter
 */
public final class TabViewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<OrderItem> items;

    public TabViewAdapter(Context context, ArrayList<OrderItem> itemList) {
        this.context = context;
        this.items = new ArrayList<OrderItem>();
        this.items.addAll(itemList);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        TabViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tabview_item2, null);
            holder = new TabViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.tabview_item2_title);
            holder.check = (ImageView) convertView.findViewById(R.id.tabview_item2_check);
            convertView.setTag(holder);
        } else holder = (TabViewHolder) convertView.getTag();

        holder.title.setText(Html.fromHtml(items.get(i).text));

        // Only the exact string "1" counts as selected; any other value shows the empty box, and a
        // null selected throws.
        if (items.get(i).selected.equals("1"))
            holder.check.setBackgroundResource(R.drawable.checked);
        else holder.check.setBackgroundResource(R.drawable.check);


        // The background depends on position: a lone item uses the single selector, and with 3
        // items index 0 gets top, 1 middle and 2 bottom.
        if (items.size() == 1) {
            convertView.setBackgroundResource(R.xml.single_list_selector);
        } else {
            if (i == 0) {
                convertView.setBackgroundResource(R.xml.list_top_selector);
            } else if (i == items.size() - 1) {
                convertView.setBackgroundResource(R.xml.list_bottom_selector);
            } else {
                convertView.setBackgroundResource(R.xml.list_middle_selector);
            }
        }

        return convertView;
    }
}
