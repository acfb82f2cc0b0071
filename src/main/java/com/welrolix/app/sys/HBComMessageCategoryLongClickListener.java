/*
 * Shows a one-item delete menu for the long-pressed category view and hands that view to
 * HBComMessageCategoryDeleteListener.
 */
package com.welrolix.app.sys;

import android.app.AlertDialog;
import android.view.View;

final class HBComMessageCategoryLongClickListener implements
		View.OnLongClickListener {

	final HBComMessageApp app;

	HBComMessageCategoryLongClickListener(HBComMessageApp app) {
		this.app = app;
	}

	@Override
	public final boolean onLongClick(View v) {
		String[] msg = {"删除"};
		new AlertDialog.Builder(app).setTitle("信息中心")
				.setItems(msg, new HBComMessageCategoryDeleteListener(this, v))
				.show();
		// Returning false reports the long press as not consumed.
		return false;
	}

}
