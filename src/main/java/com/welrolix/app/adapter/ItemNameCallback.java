/*
 * Receives an area looked up for a row during getView, stores it on the record through setPhone
 * and shows it if the row is still on screen.
 */
package com.welrolix.app.adapter;

import android.widget.TextView;

import com.welrolix.app.util.NameLoadListener;

final class ItemNameCallback implements NameLoadListener {
	
	final CallRecordAdapter adapter;

	ItemNameCallback(CallRecordAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onNameLoaded(int index, String name, String key) {
		if (name == null)
			name = "";
		adapter.getRecord(index).setPhone(name);
		// The view is found by the tag number plus index that getView set, so a row recycled for
		// another entry is not updated.
		TextView v = (TextView) adapter.listView.findViewWithTag(key + String.valueOf(index));
		if (v != null) {
			v.setText(name);
		}
	}
}
