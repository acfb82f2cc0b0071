/*
 * Watches telephony state for the callback screen. It posts message 100 to the screen's call
 * handler when the phone goes off-hook, or when it rings while a callback is awaited.
 */
package com.welrolix.app.call;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.welrolix.app.Logger;
import com.welrolix.app.tools.CallHelper;

final class CallStateListener extends PhoneStateListener {
	final HBCallBackView host;
	CallStateListener(HBCallBackView toset) {
		host = toset;
	}
	
	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_OFFHOOK:
			Logger.log("MyPhoneStateListener已接听");
			host.callHandler.sendEmptyMessage(100);
			break;
		case TelephonyManager.CALL_STATE_RINGING: // 新来电话
			// A ring is treated as the callback only after a successful request has set incoming.
			// In that case the timers stop, call state clears, the ringing call is cancelled and
			// the ringtone is stopped before message 100 is sent.
			if (host.incoming) {
				Logger.log("MyPhoneStateListener回拨来电" + incomingNumber);
				host.stopTimers();
				host.clearCallState();
				CallHelper.cancelCall(host.context);
				host.stopRingtone();
				host.callHandler.sendEmptyMessage(100);
			}
			break;
		default:
			break;
		}
		super.onCallStateChanged(state, incomingNumber);
	}
}
