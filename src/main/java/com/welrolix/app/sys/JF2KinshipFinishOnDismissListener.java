package com.welrolix.app.sys;

import android.content.DialogInterface;

/** Closes the screen when its loading dialog goes away before the list has loaded. */
final class JF2KinshipFinishOnDismissListener implements DialogInterface.OnDismissListener {
	final JF2KinshipActivity activity;

	JF2KinshipFinishOnDismissListener(JF2KinshipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (!activity.dataLoaded) {
			activity.finish();
		}
	}
}
