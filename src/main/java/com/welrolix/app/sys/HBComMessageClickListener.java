/*
 * Dispatches the message screen's buttons: back closes the screen, the right title button enters
 * edit mode, delete removes the selection, and cancel clears it.
 */
package com.welrolix.app.sys;

import android.view.View;

import com.welrolix.app.Logger;
import com.welrolix.app.R;

final class HBComMessageClickListener implements View.OnClickListener {
	final HBComMessageApp app;

	HBComMessageClickListener(HBComMessageApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			Logger.log("点击返回");
			app.finish();
			break;
		case R.id.cancel_sms_del:
			// The adapter is notified after clearing so the rows redraw, then the selection list
			// and the delete bar are dropped.
			app.clearSelection();
			app.adapter.notifyDataSetChanged();
			app.selected = null;
			app.deleteBar.setVisibility(View.GONE);
			break;
		case R.id.btn_right_txt:
			app.startEditMode();
			break;
		case R.id.sms_del:
			app.deleteSelected();
			break;
		}
	}
}
