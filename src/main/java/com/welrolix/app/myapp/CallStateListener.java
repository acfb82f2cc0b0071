/*
 * Turns phone state changes into a redial loop. An idle line makes the service dial the next call.
 * An off-hook line replaces any running CallActiveChecker with a fresh one.
 */
package com.welrolix.app.myapp;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 呼叫状态监听器
 */
@SuppressWarnings("deprecation")
final class CallStateListener extends PhoneStateListener {
	final LoopCallService callService;
	private CallStateListener(LoopCallService callService) {
		this.callService = callService;
	}
	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	CallStateListener(LoopCallService callService, byte unused) {
		this(callService);
	}
	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				// The line is idle (when listening starts, or after a call): dial (again).
				LoopCallService.dialNext(this.callService);
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				// 接通电话或拨出号码时
				// 关闭之前的轮训线程
				if (this.callService.callActiveChecker != null) {
					// Clearing active before the reference is dropped lets the old thread finish
					// instead of reading the log alongside the new one.
					this.callService.callActiveChecker.active = false;
					this.callService.callActiveChecker = null;
				}

				this.callService.callActiveChecker = new CallActiveChecker(this.callService);
				this.callService.callActiveChecker.start();
				break;
		}
	}
}
