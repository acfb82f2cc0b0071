/*
 * Stops and releases the player only if it is playing, then finishes the callback screen in either
 * case.
 */
package com.welrolix.app.call;

import android.view.View;

final class StopMediaClickListener implements View.OnClickListener {
	final HBCallBackView host;
	StopMediaClickListener(HBCallBackView toset) {
		host = toset;
	}
	
	@Override
	public final void onClick(View v) {
		if (host.player.isPlaying()) {
			host.player.stop();
			host.player.release();
		}
		host.finish();
	}
}
