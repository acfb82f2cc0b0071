/*
 * On message 110, dismisses the chat screen's progress dialog and opens the system wireless
 * settings for a result with request code 0. Other codes are ignored.
 */
package com.welrolix.app.call;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welrolix.app.util.DialogUtil;

final class WirelessSettingsHandler extends Handler {
	final HBChatAPP host;
	WirelessSettingsHandler(HBChatAPP toset) {
		host = toset;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 110:
			DialogUtil.dismissDialog(host.progressDialog);
			Intent intent = new Intent(
					android.provider.Settings.ACTION_WIRELESS_SETTINGS);
			host.startActivityForResult(intent, 0);
		}
	}
}
