/*
 * On a row tap, closes the menu's popup first, then passes the item at that index to the listener
 * if one is set.
 */
package com.welrolix.app.util;

import android.view.View;
import android.widget.AdapterView;

final class DropDownItemClickListener implements AdapterView.OnItemClickListener {
	DropDownItemClickListener(DropDownMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.menu.popupWindow.dismiss();
		if (this.menu.listener != null)
			this.menu.listener.onItemSelected((DropDownItem) this.menu.items.get(position));
	}

	final DropDownMenu menu;
}
