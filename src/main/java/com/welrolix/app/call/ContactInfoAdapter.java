/*
 * Lists the chosen group's contact items in alternating grey rows. Each row's two text views are
 * cached in a holder that is stored as the row's tag.
 */
package com.welrolix.app.call;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolix.app.R;

final class ContactInfoAdapter extends BaseAdapter {
	
	/**
	 * Holds the holder of the row currently being bound. It is reassigned on each getView call, so
	 * it is only meaningful inside that call.
	 */
	private ContactViewHolder2 holder;
	final CommonlyItemUsed host;
	
	ContactInfoAdapter(CommonlyItemUsed toset) {
		host = toset;
	}

	@Override
	public final int getCount() {
		return host.contactItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return host.contactItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated and their views looked up only when no recycled view is passed in.
		// Recycled rows reuse the holder stored in their tag.
		if (convertView == null) {
			holder = new ContactViewHolder2(host,(byte)0);
			LayoutInflater layoutInflater = LayoutInflater.from(host);
			convertView = layoutInflater.inflate(
					R.layout.commonly_phone_item_info, null);
			holder.infoText = (TextView) convertView
					.findViewById(R.id.commonly_info);
			holder.phoneText = (TextView) convertView
					.findViewById(R.id.commonly_phone);
			
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder2) convertView.getTag();
		}
		// Colours are set on every bind, because a recycled row may have been at a position of the
		// other parity.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(Color.rgb(241, 241, 241));
		} else {
			convertView.setBackgroundColor(Color.rgb(233, 233, 233));
		}
		
		// infoText receives the item's phone number and phoneText its display name.
		holder.infoText.setText(host.contactItems.get(position).phone);
		holder.phoneText.setText(host.contactItems.get(position).displayName);
		return convertView;
	}
}
