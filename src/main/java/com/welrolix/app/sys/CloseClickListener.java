/*
 * Closes the given news activity when the view it is attached to is clicked.
 */
package com.welrolix.app.sys;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	CloseClickListener(HBNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

	private final HBNewsActivity activity;
}
