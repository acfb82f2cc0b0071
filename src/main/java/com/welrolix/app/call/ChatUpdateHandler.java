/*
 * On message 1, binds the chat screen's message adapter to its list and then refreshes the list;
 * other codes are ignored.
 */
package com.welrolix.app.call;

import android.os.Handler;
import android.os.Message;

final class ChatUpdateHandler extends Handler {
	final HBChatAPP host;
	ChatUpdateHandler(HBChatAPP toset) {
		host = toset;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			host.bindAdapter(host.messageAdapter);
			HBChatAPP.refreshList(host);
			break;		
		}
	}
}
