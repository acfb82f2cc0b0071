/*
 * Binds DropDownMenu items to rows that show each item's text. At construction it also sets the
 * menu's title text to the longest label.
 */
package com.welrolix.app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolix.app.R;

final class DropDownAdapter extends BaseAdapter {
	private DropDownViewHolder holder;
	final DropDownMenu menu;

	public DropDownAdapter(DropDownMenu menu) {
		this.menu = menu;
		// keep the longest item text in titleText
		for (int i = 0; i < menu.items.size(); i++) {
			String str = ((DropDownItem) menu.items.get(i)).getText();
			// Ties keep the earlier text, and text already in the title counts. With an empty
			// title and items "ab", "abcd", "wxyz" the result is "abcd".
			if (menu.titleText.getText().length() <= 0)
				menu.titleText.setText(str);
			else if (menu.titleText.getText().length() < str
					.length())
				menu.titleText.setText(str);
		}
	}

	@Override
	public final int getCount() {
		return this.menu.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.menu.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			view = LayoutInflater.from(this.menu.context).inflate(
					R.layout.drop_down_menu_layout_item, null);
			// The holder is stored as the row's tag so a recycled row skips findViewById; the
			// holder field only holds whichever row was bound last.
			this.holder = new DropDownViewHolder(this, (byte) 0);
			this.holder.text = ((TextView) view.findViewById(R.id.drop_down_menu_item_text));

			view.setTag(this.holder);
		} else {
			this.holder = ((DropDownViewHolder) view.getTag());
		}
		this.holder.text.setText(((DropDownItem) this.menu.items.get(position)).getText());
		return view;
	}
}
