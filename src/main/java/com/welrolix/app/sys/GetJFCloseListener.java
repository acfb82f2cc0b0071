/*
 * Click listener that just finishes its GetJFActivity.
 */
package com.welrolix.app.sys;

import android.view.View;

final class GetJFCloseListener implements View.OnClickListener {
	final GetJFActivity activity;

	GetJFCloseListener(GetJFActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
