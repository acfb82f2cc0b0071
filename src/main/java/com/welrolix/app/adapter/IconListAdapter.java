/*
 * Shows OrderItem entries as rows with an icon, a title and a check mark chosen from the item's
 * selected flag. The caller's list is kept by reference, so changes to it appear once the list is
 * redrawn. Row backgrounds use single, top, middle or bottom selectors by position.
 */
package com.welrolix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.app.model.OrderItem;
import com.welrolix.app.R;

import java.util.ArrayList;

public final class IconListAdapter extends BaseAdapter {

	private Context context;
	
	private ArrayList items;

	public IconListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		IconListHolder holder = null;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			holder = new IconListHolder();
			convertView = inflater.inflate(R.layout.tabview_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.tabview_item_icon);
			holder.title = (TextView) convertView.findViewById(R.id.tabview_item_title);
			holder.check = (ImageView) convertView.findViewById(R.id.tabview_item_check);
			convertView.setTag(holder);
		} else {
			holder = (IconListHolder) convertView.getTag();
		}

		holder.icon.setBackgroundResource(((OrderItem) items.get(position)).iconRes);
		holder.title.setText(((OrderItem) items.get(position)).text);
		// Only the exact string "1" counts as selected; null or any other value shows the
		// unchecked mark.
		if("1".equals(((OrderItem) items.get(position)).selected)){
			holder.check.setBackgroundResource(R.drawable.checked);
		} else {
			holder.check.setBackgroundResource(R.drawable.check);
		}

		int size = this.items.size();
		/** 设置列表项背景 */
		if (size == 1) {
			convertView.setBackgroundResource(R.xml.single_list_selector);
		} else if (position == 0) {
			convertView.setBackgroundResource(R.xml.list_top_selector);
		} else if (position == size - 1) {
			convertView.setBackgroundResource(R.xml.list_bottom_selector);
		} else {
			convertView.setBackgroundResource(R.xml.list_middle_selector);
		}
		return convertView;
	}

}
