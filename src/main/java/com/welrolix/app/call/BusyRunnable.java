/*
 * Shows the system-busy message dialog on the callback screen's context and then finishes that
 * screen.
 */
package com.welrolix.app.call;

import com.welrolix.app.dialog.MessageDialog;

final class BusyRunnable implements Runnable {
	final HBCallBackView host;
	BusyRunnable(HBCallBackView toset) {
		host = toset;
	}
	
	@Override
	public final void run() {
		new MessageDialog(host.context, "系统繁忙，请稍候再拨！");
		host.finish();
	}
}
