/*
 * Long-pressing a record outside select mode sends 4105, turns select mode on, toggles that record
 * as the first pick and sends 4106. Once select mode is on, a long press does nothing here.
 */
package com.welrolix.app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.welrolix.app.R;

import sqw.max.db.model.ContactEntry;

final class CallItemLongClickListener implements View.OnLongClickListener {
	
	final CallRecordAdapter adapter;
	
	private final ContactEntry record;
	
	CallItemLongClickListener(CallRecordAdapter adapter, ContactEntry record) {
		
		this.adapter = adapter;
		this.record = record;
		
	}

	@Override
	public boolean onLongClick(View v) {
		
		if (!adapter.selectMode) {
			adapter.handler.sendEmptyMessage(4105);
			adapter.selectMode = true;
			
			if (adapter.selected.contains(record)) {
				adapter.selected.remove(record);
				((ImageView) adapter.listView.findViewWithTag(record.getName()))
						.setImageResource(R.drawable.chx_invite_disable);
			} else {
				adapter.selected.add(record);
				((ImageView) adapter.listView.findViewWithTag(record.getName()))
						.setImageResource(R.drawable.chx_invite_enable);
			}
			adapter.handler.sendEmptyMessage(4106);
		}
		
		// Returning false leaves the long press unconsumed, so the item's click listener can still
		// fire when the finger lifts.
		return false;

	}
}
