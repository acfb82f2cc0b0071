/*
 * Receives an area looked up after scrolling stops, stores it on the record through setPhone and
 * updates the row's area view when its tag still matches.
 */
package com.welrolix.app.adapter;

import android.widget.TextView;

import com.welrolix.app.util.NameLoadListener;

final class VisibleNameCallback implements NameLoadListener {
	
	final CallRecordAdapter adapter;
	
	VisibleNameCallback(CallRecordAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onNameLoaded(int index, String name, String key) {
		if (name == null)
			name = "";
		adapter.getRecord(index).setPhone(name);
		TextView v = (TextView) adapter.listView.findViewWithTag(key + String.valueOf(index));
		if (v != null) {
			v.setText(name);
		}
	}
}
