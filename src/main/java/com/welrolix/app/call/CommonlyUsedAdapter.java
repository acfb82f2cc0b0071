/*
 * Lists the application-wide contact groups, one row per group labelled with its name and item
 * count, in alternating grey rows.
 */
package com.welrolix.app.call;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolix.app.R;

import sqw.max.MaxApplication;

final class CommonlyUsedAdapter extends BaseAdapter {

	final CommonlyUsed host;
	CommonlyUsedAdapter(CommonlyUsed toset) {
		host = toset;
	}
	
	@Override
	public final int getCount() {
		// Count and items read the shared list on every call, so changes to that list appear once
		// the adapter is notified.
		return MaxApplication.getInstance().contacts.size();
	}

	@Override
	public final Object getItem(int position) {
		return MaxApplication.getInstance().contacts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater layoutInflater = LayoutInflater.from(host);
		// A new row is inflated on every call; convertView is not reused.
		convertView = layoutInflater.inflate(R.layout.commonly_info, null);
		// Even positions get the lighter grey and odd positions the darker one.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.rgb(241, 241, 241));
		} else {
			convertView.setBackgroundColor(Color.rgb(233, 233, 233));
		}
		TextView textView = (TextView) convertView
				.findViewById(R.id.text_info);
		
		// A group named Family with 3 items is shown as Family(3).
		textView.setText(MaxApplication.getInstance().contacts.get(position).name
				+ "("
				+ MaxApplication.getInstance().contacts.get(position).items.size()
				+ ")");
		return convertView;
	}
}
