/*
 * Adapter that shows a list of strings as item_text rows. Each row is recycled with a
 * StringViewHolder stored in the view's tag, and an item's id is its position.
 */
package com.welrolix.app.dianpin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolix.app.R;

import java.util.List;

public final class StringAdapter extends BaseAdapter {

	private List items;
	private Context context;

	public StringAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		StringViewHolder holder;
		// A row is inflated only when no recycled view is offered.
		if (view == null) {
			holder = new StringViewHolder(this);
			view = LayoutInflater.from(this.context).inflate(
					R.layout.item_text, null);
			holder.text = (TextView) view.findViewById(R.id.item_text);
			view.setTag(holder);
		} else {
			holder = (StringViewHolder) view.getTag();
		}

		// Each item must be a CharSequence such as a String, or the cast throws
		// ClassCastException.
		holder.text.setText((CharSequence) items.get(position));
		return view;
	}

}
