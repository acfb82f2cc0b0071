/*
 * Handles a tap on a call record's check image. In select mode it toggles the record in the
 * adapter's selection, updates the image tagged with the record's number and sends 4106. Otherwise
 * it places a call: one number gets a direct call, and a comma-separated entry becomes a group
 * call.
 */
package com.welrolix.app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.welrolix.app.R;
import com.welrolix.app.call.CallLauncher;
import com.welrolix.app.tools.CallGroup;

import java.util.ArrayList;
import java.util.List;

import sqw.max.db.model.ContactEntry;

final class CallClickListener implements View.OnClickListener {
	
	final CallRecordAdapter adapter;
	
	private final ContactEntry record;
	
	CallClickListener(CallRecordAdapter adapter, ContactEntry record) {
		this.adapter = adapter;
		this.record = record;
	}

	@Override
	public void onClick(View v) {
		
		// multiple-select mode
		if (adapter.selectMode) {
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
		} else {
			if (record.getName().indexOf(",") != -1) {
				// For a multi-number entry, each number becomes a CallGroup with that number as
				// its key. Its name is the part at the same index in the jid, split on "、", which
				// getView builds from the same comma split.
				List list = new ArrayList<CallGroup>();
				String[] p1 = record.getName().split(",");
				String[] p2 = record.getJid().split("、");
				for (int i = 0; i < p1.length; i++) {
					CallGroup group = new CallGroup();
					group.keys.add(p1[i]);
					group.appName = p2[i] == null ? "" : p2[i];
					list.add(group);
				}
				CallLauncher.startGroupChat(this.adapter. context, list);
			} else {
				// A single number is passed to CallLauncher.startCall as it is stored, without
				// stripping any prefix.
				CallLauncher.startCall(adapter.context, record.getName());
			}
		}
	}
}
