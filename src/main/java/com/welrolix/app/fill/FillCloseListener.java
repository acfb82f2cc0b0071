package com.welrolix.app.fill;

import android.view.View;

final class FillCloseListener implements View.OnClickListener {
	final HBFillListApp activity;

	FillCloseListener(HBFillListApp activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
