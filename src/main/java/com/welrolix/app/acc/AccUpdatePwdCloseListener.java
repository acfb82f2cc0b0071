/*
 * Closes the password-change screen by finishing its activity on any click, whatever view was
 * pressed.
 */
package com.welrolix.app.acc;

import android.view.View;

final class AccUpdatePwdCloseListener implements View.OnClickListener {
	final HBAccUpdatePwdApp activity;

	AccUpdatePwdCloseListener(HBAccUpdatePwdApp activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.finish();
	}
}
