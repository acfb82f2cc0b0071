package com.welrolix.app.myapp;

import android.view.View;

/** The overlay "停止拨号" button: ends the dialling loop. */
final class StopCallClickListener implements View.OnClickListener {
	final LoopCallService service;

	StopCallClickListener(LoopCallService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View v) {
		service.stopCall();
	}
}
