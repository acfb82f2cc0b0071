/*
 * Clears the dialed number on a long press; returning true consumes the press, so no ordinary
 * click follows it.
 */
package com.welrolix.app.call;

import android.view.View;

final class ClearNumberLongClickListener implements View.OnLongClickListener {
	final MaxVoipDialPanel panel;
	
	ClearNumberLongClickListener(MaxVoipDialPanel maxvoipdialpanel) {
		panel = maxvoipdialpanel;
	}

	@Override
	public final boolean onLongClick(View v) {
		panel.numberInput.setText("");
		return true;
	}
}
