/*
 * Releases the callback screen's resources and finishes it on any message, whatever its code.
 */
package com.welrolix.app.call;

import android.os.Handler;
import android.os.Message;

final class FinishHandler extends Handler {
	final HBCallBackView host;
	FinishHandler(HBCallBackView toset) {
		host = toset;
	}
	
	@Override
	public final void handleMessage(Message msg) {
			host.releaseResources();
			host.finish();
	}
}
