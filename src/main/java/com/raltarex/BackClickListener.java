package com.raltarex;

import android.view.View;

/** The title bar's back area: closes the plugin screen. */
final class BackClickListener implements View.OnClickListener {
	final PluginsBlankActivity activity;

	BackClickListener(PluginsBlankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
