/*
 * On any broadcast it reloads the messages, refreshes the unread count and makes the adapter
 * redraw; the intent's contents are not read.
 */
package com.welrolix.app.sys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HBComMessageReceiver extends BroadcastReceiver {
	final HBComMessageApp app;

	HBComMessageReceiver(HBComMessageApp app) {
		this.app = app;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		app.reloadMessages();
		app.updateUnreadCount();
		app.adapter.notifyDataSetChanged();
	}
}
