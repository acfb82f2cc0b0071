package com.welrolix.app.tools;

import android.view.View;

/**
 * Any click it receives closes the help screen.
 */
final class HelpClickListener implements View.OnClickListener {

	HelpClickListener(HBHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}

	final HBHelpActivity activity;
}
