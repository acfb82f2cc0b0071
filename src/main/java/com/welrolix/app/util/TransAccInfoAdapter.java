/*
 * Shows HashMap rows in a fixed row layout, writing the values under keys[0..2] as text into views
 * viewIds[0..2]. Each row map must hold all three keys with non-null values, since toString is
 * called on each. Only the first three keys and ids are used.
 */
package com.welrolix.app.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolix.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class TransAccInfoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList data;
	private int layoutId;
	private String[] keys;
	private int[] viewIds;

	public TransAccInfoAdapter(Context context, ArrayList data, String[] keys, int[] viewIds) {
		this.context = context;
		this.data = data;
		this.layoutId = R.layout.fill_transacc_info_list;
		this.keys = keys;
		this.viewIds = viewIds;
	}

	@Override
	public final int getCount() {
		return this.data.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The inflater is fetched only when a new row must be built; recycled rows keep their
			// views.
			this.inflater = ((LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			convertView = this.inflater.inflate(this.layoutId, null, false);
		}
		// Even positions get the lighter grey (241) and odd ones the darker (233), so a recycled
		// row is recolored for its new position.
		if (position % 2 == 0){
			convertView.setBackgroundColor(Color.rgb(241, 241, 241));
		}else{
			convertView.setBackgroundColor(Color.rgb(233, 233, 233));
		}
			
		((TextView) convertView.findViewById(this.viewIds[0])).setText(((HashMap) this.data.get(position)).get(this.keys[0]).toString());
		((TextView) convertView.findViewById(this.viewIds[1]))
				.setText(((HashMap) this.data.get(position)).get(this.keys[1])
						.toString());
		((TextView) convertView.findViewById(this.viewIds[2]))
				.setText(((HashMap) this.data.get(position)).get(this.keys[2])
						.toString());

		return convertView;
	}
}
