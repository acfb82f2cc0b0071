package com.welrolix.app.acc;

import android.view.View;

import com.welrolix.app.R;

import sqw.max.net.TransferQueryRequest;
import sqw.max.net.TransferRequest;

/** Asks the server to turn a switch of VIPServices over; one request at a time. */
final class VipSwitchClickListener implements View.OnClickListener {
	final VIPServices services;

	VipSwitchClickListener(VIPServices services) {
		this.services = services;
	}

	@Override
	public final void onClick(View v) {
		if (services.pending) {
			return;
		}
		services.pending = true;
		if (v.getId() == R.id.vip_switch) {
			new Thread(new TransferQueryRequest(services.handler, services.vipSwitchOn ? "1" : "0")).start();
		} else {
			new Thread(new TransferRequest(services.handler, services.secondSwitchOn ? "1" : "0")).start();
		}
	}
}
