/*
 * Feeds the help list: row i shows the activity's titles[i] and contents[i]. The length of titles
 * sets the row count, so contents must be at least as long.
 */
package com.welrolix.app.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolix.app.R;

public final class HelpAdapter extends BaseAdapter {
	final HBHelpActivity activity;

	public HelpAdapter(HBHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return this.activity.titles.length;
	}

	@Override
	public final Object getItem(int position) {
		// No item objects exist, so callers get null, and row ids are the positions.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Recycled rows are reused as they are, and only their texts are replaced.
		if (convertView == null)
			view = LayoutInflater.from(this.activity).inflate(R.layout.help_item_view,
					null);
		TextView titleView = (TextView) view
				.findViewById(R.id.title);
		TextView contentView = (TextView) view
				.findViewById(R.id.content);
		titleView.setText(this.activity.titles[position]);
		contentView.setText(this.activity.contents[position]);
		return view;
	}
}
