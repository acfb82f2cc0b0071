/*
 * Handler that starts a ContactSyncThread with the list carried by a message whose what is 4097,
 * and ignores every other message.
 */
package com.welrolix.app.main;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class ContactsSyncHandler extends Handler {
	final HBMainScreen screen;

	ContactsSyncHandler(HBMainScreen hbmainscreen) {
		super();
		screen = hbmainscreen;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 4097:
			new ContactSyncThread(screen, (ArrayList) msg.obj).start();
			break;
		}
	}
}
