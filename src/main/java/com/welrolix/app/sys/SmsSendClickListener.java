/*
 * Sends a fixed text message through SmsManager on each click, attaching broadcasts for the
 * activity's sent and delivered actions. It also registers an SmsSentReceiver for the delivered
 * action, so a toast appears when the message is delivered.
 */
package com.welrolix.app.sys;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.view.View;

final class SmsSendClickListener implements View.OnClickListener {
	SmsSendClickListener(HBNewsReceiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SmsManager smsManager = SmsManager.getDefault();
		Context context = activity;
		Intent sentIntent = new Intent(activity.sentAction);
		Intent deliveryIntent = new Intent(activity.deliveredAction);
		// Both PendingIntents use request code 0 and flags 0; their intents differ by action, so
		// they remain separate.
		PendingIntent sentPI = PendingIntent.getBroadcast(activity, 0,
				sentIntent, 0);
		PendingIntent deliverPI = PendingIntent.getBroadcast(activity, 0,
				deliveryIntent, 0);
		String telNumStr = "15500000000";
		String mssageContentStr = "发送的内容，";
		smsManager.sendTextMessage(telNumStr, null, mssageContentStr, sentPI,
				deliverPI);
		// Listens for the delivery action only. The receiver is registered once, on the first click.
		if (sentReceiver == null) {
			// The receiver is kept per listener instance, so another listener would register its
			// own.
			sentReceiver = new SmsSentReceiver(this, context);
			context.registerReceiver(sentReceiver,
					new IntentFilter(activity.deliveredAction));
		}
	}

	final HBNewsReceiveActivity activity;

	private SmsSentReceiver sentReceiver;
}
