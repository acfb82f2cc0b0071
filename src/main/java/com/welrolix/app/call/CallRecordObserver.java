/*
 * Flags the app-wide call records as changed on every notification, then either schedules a reload
 * or counts down a pending deletion.
 */
package com.welrolix.app.call;

import android.database.ContentObserver;
import android.os.Handler;

import sqw.max.MaxApplication;

/** 通话记录变化监听器 */
public final class CallRecordObserver extends ContentObserver {
	final MaxVoipDialPanel panel;
	
	public CallRecordObserver(MaxVoipDialPanel maxvoipdialpanel, Handler handler) {
		super(handler);
		panel = maxvoipdialpanel;
	}

	@Override
	public final boolean deliverSelfNotifications() {
		return super.deliverSelfNotifications();
	}

	@Override
	public final void onChange(boolean flag) {
		MaxApplication.getInstance().callRecordsChanged = true;
		// Outside a deletion, each change replaces the queued 4104 with one due 5 s later, so a
		// burst of changes collapses into one reload. While deleting, notifications count down
		// instead: 3 deleted records go 3→2→1, and the third notification clears deleting.
		if (!panel.deleting) {
			panel.uiHandler.removeMessages(4104);
			panel.uiHandler.sendEmptyMessageDelayed(4104, 5000L);
		} else {
			if (panel.pendingDeleteCount == 1) {
				panel.deleting = false;
			} else {
				panel.pendingDeleteCount = panel.pendingDeleteCount - 1;
			}
		}
	}
}
