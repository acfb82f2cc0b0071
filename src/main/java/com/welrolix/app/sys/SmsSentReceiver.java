/*
 * Shows a delivery toast for each broadcast it receives. SmsSendClickListener registers it for the
 * activity's delivered action and passes the activity as the context used for the toast.
 */
package com.welrolix.app.sys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class SmsSentReceiver extends BroadcastReceiver {
	SmsSentReceiver(SmsSendClickListener smsSendClickListener, Context context) {
		this.owner = smsSendClickListener;
		this.context = context;
	}

	///////////////////////////////////////////////////////
	// 短信送达时收到的广播
	///////////////////////////////////////////////////////
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Uses the context given at construction, not the broadcast's.
		Toast.makeText(this.context, "收信人已经成功接收", Toast.LENGTH_SHORT).show();
	}

	@SuppressWarnings("unused")
	final SmsSendClickListener owner;
	private final Context context;
}
