/*
 * Switches the panel between records, contacts and favorites according to the tapped tab, hiding
 * the dial keypad first whenever it is visible; other ids only hide the keypad.
 */
package com.welrolix.app.call;

import android.view.View;

import com.welrolix.app.R;

import sqw.max.MaxApplication;

final class TabClickListener implements View.OnClickListener {
	final MaxVoipDialPanel panel;
	
	TabClickListener(MaxVoipDialPanel maxvoipdialpanel) {
		panel = maxvoipdialpanel;
	}

	@Override
	public final void onClick(View v) {
		if (MaxVoipDialPanel.dialKeyboard.getVisibility() == View.VISIBLE) {
			MaxApplication.getInstance().getCallTab().dialPanel.hide();
		}
		
		switch (v.getId()) {
		case R.id.recordTv:
			panel.showRecords();
			break;

		case R.id.contactTv:
			panel.showContacts();
			break;

		case R.id.favoriteTv:
			panel.showFavorites();
			break;

		default:
			break;
		}
	}
}
