package com.welrolix.app.sys;

import android.view.View;
import android.widget.AdapterView;

import com.game.app.model.OrderItem;

/** Marks the clicked plan as the only one selected. */
final class JF2KinshipItemClickListener implements AdapterView.OnItemClickListener {
	final JF2KinshipActivity activity;

	JF2KinshipItemClickListener(JF2KinshipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.currentIndex = position;
		for (Object item : activity.itemList) {
			((OrderItem) item).selected = "0";
		}
		((OrderItem) activity.itemList.get(position)).selected = "1";
		activity.adapter.notifyDataSetChanged();
	}
}
