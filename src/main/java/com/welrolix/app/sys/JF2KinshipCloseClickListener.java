package com.welrolix.app.sys;

import android.content.DialogInterface;
import android.view.View;

/** Closes the screen: the back button, and the dismissed message of a list that failed to load. */
final class JF2KinshipCloseClickListener implements View.OnClickListener, DialogInterface.OnDismissListener {
	final JF2KinshipActivity activity;

	JF2KinshipCloseClickListener(JF2KinshipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
