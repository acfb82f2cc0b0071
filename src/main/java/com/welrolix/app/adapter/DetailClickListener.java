/*
 * Handles a tap on a call record's main area. In select mode it toggles the record in the
 * adapter's selection, updates the check image tagged with the record's number and sends 4106.
 * Otherwise it opens the contact detail screen for a single number, passing the number under
 * "NUMBER".
 */
package com.welrolix.app.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welrolix.app.R;
import com.welrolix.app.call.MaxContactDetail;
import com.welrolix.app.tools.ActivityNavigator;

import sqw.max.db.model.ContactEntry;

final class DetailClickListener implements View.OnClickListener {
	
	final CallRecordAdapter adapter;
	
	private final ContactEntry record;
	
	DetailClickListener(CallRecordAdapter adapter, ContactEntry record) {
		this.adapter = adapter;
		this.record = record;
	}

	@Override
	public void onClick(View v) {
		
		if (this.adapter.selectMode) {
			if (this.adapter.selected.contains(this.record)) {
				this.adapter.selected.remove(this.record);
				((ImageView) this.adapter.listView.findViewWithTag(this.record.getName()))
						.setImageResource(R.drawable.chx_invite_disable);
			} else {
				this.adapter.selected.add(this.record);
				((ImageView) this.adapter.listView.findViewWithTag(this.record.getName()))
						.setImageResource(R.drawable.chx_invite_enable);
			}
			this.adapter.handler.sendEmptyMessage(4106);
		} else if (record.getName().indexOf(",") == -1){
			Bundle b = new Bundle();
	            b.putSerializable("NUMBER", record.getName());
	            ActivityNavigator.switchActivity(this.adapter.context, MaxContactDetail.class, b);
		}
	}
}
