/*
 * Hides the call tab's dial panel when the shared static dialKeyboard view is visible; otherwise a
 * tap does nothing.
 */
package com.welrolix.app.call;

import android.view.View;

import sqw.max.MaxApplication;

final class PanelVisibilityClickListener implements	View.OnClickListener {
	final MaxVoipDialPanel panel;
	
	PanelVisibilityClickListener(MaxVoipDialPanel maxvoipdialpanel) {
		panel = maxvoipdialpanel;
	}

	@Override
	public final void onClick(View v) {
		if (MaxVoipDialPanel.dialKeyboard.getVisibility() == View.VISIBLE) {
			MaxApplication.getInstance().getCallTab().dialPanel.hide();
		}
	}

}
