/*
 * Fills the panel's contact lists, then signals the UI.
 */
package com.welrolix.app.call;

import com.welrolix.app.tools.ContactManager;

/** 联系人加载Task */
final class ContactLoadTask implements Runnable {
	final MaxVoipDialPanel panel;
	
	ContactLoadTask(MaxVoipDialPanel maxvoipdialpanel) {
		panel = maxvoipdialpanel;
	}

	@Override
	public final void run() {
		if (panel.allContacts.size() == 0){// 防止 多次添加
			panel.allContacts.addAll(ContactManager.getInstance(panel.context).getContacts());
		}
		// Only an existing, empty matchContacts is seeded: the match state is reset, all contacts
		// are copied in, and 4103 refreshes the search list.
		if (panel.matchContacts != null && panel.matchContacts.size() == 0) {
			panel.resetMatchState();
			panel.matchContacts.addAll(panel.allContacts);
			panel.uiHandler.sendEmptyMessage(4103);
		}
	}
}
