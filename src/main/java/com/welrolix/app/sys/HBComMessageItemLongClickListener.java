/*
 * Offers a delete menu for a long-pressed message row and passes the header-adjusted index to
 * HBComMessageDeleteListener.
 */
package com.welrolix.app.sys;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class HBComMessageItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final HBComMessageApp app;

	HBComMessageItemLongClickListener(HBComMessageApp app) {
		this.app = app;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		final int position1 = position - app.listView.getHeaderViewsCount();
		// The check uses the raw position, so the row at list position 0 gets no menu.
		if (position != 0) {
			String[] msg = {"刪除"};
			new AlertDialog.Builder(app).setTitle("删除信息")
					.setItems(msg,
							new HBComMessageDeleteListener(this, position1))
					.show();
		}
		return false;
	}
}
