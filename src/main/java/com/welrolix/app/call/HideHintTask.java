/*
 * Hides the letter hint shown beside the contacts index.
 */
package com.welrolix.app.call;

import android.view.View;

final class HideHintTask implements Runnable {
	final MaxVoipDialPanel panel;
	
	private HideHintTask(MaxVoipDialPanel maxvoipdialpanel) {
		panel = maxvoipdialpanel;
	}

	/**
	 * The byte argument is ignored; this constructor only lets package code reach the private one.
	 */
	HideHintTask(MaxVoipDialPanel maxvoipdialpanel, byte unused) {
		this(maxvoipdialpanel);
	}

	@Override
	public final void run() {
		panel.letterHintView.setVisibility(View.GONE);
	}
}
