/*
 * Holds the icon, the brief, name, download and rebate texts, and the root view of one list row,
 * together with the adapter that created it.
 */
package com.norvarel.jifenqiang.templateview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ListViewHolder {
    public ImageView icon;
    public TextView brief;
    public TextView name;
    public TextView download;
    public TextView rebate;

    public View itemView;

    final ListViewAdapter adapter;

    ListViewHolder(ListViewAdapter paramListViewAdapter){
        adapter = paramListViewAdapter;
    }
}
