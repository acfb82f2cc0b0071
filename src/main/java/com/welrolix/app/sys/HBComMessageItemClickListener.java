/*
 * Handles taps on message rows. In edit mode a tap toggles the row's address in the selection list
 * and updates the count on the delete button. Otherwise it opens MaxPushDialog with the message's
 * contact data, but only for messages whose selected flag is set.
 */
package com.welrolix.app.sys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrolix.app.view.MaxPushDialog;

import java.util.ArrayList;

import sqw.max.db.model.SmsMessage;

final class HBComMessageItemClickListener implements AdapterView.OnItemClickListener {
	final HBComMessageApp app;

	HBComMessageItemClickListener(HBComMessageApp app) {
		this.app = app;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		// List positions include header rows, so subtracting them maps a tap onto messages; for
		// example, one header and a tap at 3 gives index 2.
		position = position - app.listView.getHeaderViewsCount();

		if (app.messages != null && app.messages.size() != 0) {
			SmsMessage msg = (SmsMessage) app.messages.get(position);
			if (app.editMode) {
				// 编辑模式，选择删除的项
				if (app.selected == null) {
					app.selected = new ArrayList<String>();
				}
				// Selection is kept by address, so messages that share an address are selected and
				// deselected together.
				if (app.selected
						.contains(String.valueOf(msg.getAddress()))) {
					app.selected.remove(msg.getAddress());
				} else {
					app.selected.add(msg.getAddress());
				}
				app.adapter.notifyDataSetChanged();
				app.deleteButton.setText("删除(" + app.selected.size()
						+ ")");
			} else {
				if (msg.getSelected()) {
					Intent i = new Intent();
					i.putExtra("PushPacket",
							((SmsMessage) app.messages
									.get(position)).getContact());
					i.setClass(app, MaxPushDialog.class);
					app.startActivity(i);
				}
			}
		}
	}
}
