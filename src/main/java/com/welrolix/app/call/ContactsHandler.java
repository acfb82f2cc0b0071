/*
 * Rebuilds the panel's contact list from ContactManager on messages 201, 202 and 205 and then
 * redraws the contacts view; other codes are ignored.
 */
package com.welrolix.app.call;

import android.os.Handler;
import android.os.Message;

import com.welrolix.app.tools.ContactManager;

final class ContactsHandler extends Handler {
	final MaxVoipDialPanel panel;
	
	ContactsHandler(MaxVoipDialPanel maxvoipdialpanel) {
		panel = maxvoipdialpanel;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 201:
		case 202:
		case 205:
			// 相当于重新加载
			panel.contactList.clear();
			panel.contactList.addAll(ContactManager.getInstance(panel.context).getContactList());

			// Only 202 also refreshes the record manager's groups.
			if (message.what == 202) {
				panel.recordManager.refreshGroups();
			}
			
			// An empty reload leaves the hint and the adapter untouched, but refreshContactsView
			// still runs.
			if (panel.contactList != null && panel.contactList.size() != 0) {
				panel.searchInput.setHint("搜索联系人");
				panel.contactAdapter.setItems(panel.contactList);
				panel.contactAdapter.notifyDataSetChanged();
			}
			panel.refreshContactsView();
			break;

		default:
			break;
		}
	}
}
