/*
 * Starts a balance check for the tapped price item on a new thread, sending the item's value,
 * reply code 5296 and the current view mode, which OrderVipshipHandler then handles.
 */
package com.welrolix.app.sys;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.game.app.model.PayItem;

import sqw.max.net.BalanceRequest;

final class OrderVipshipItemClickListener implements AdapterView.OnItemClickListener {
	final OrderVipshipActivity activity;
	
	OrderVipshipItemClickListener(OrderVipshipActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.currentIndex = position;
		// A missing or empty item list shows a network toast instead, even though the index is
		// already stored.
		if (activity.itemList == null || activity.itemList.size() == 0) {
			Toast.makeText(activity, "亲，您的网络 不给力，请稍后再试", 
					Toast.LENGTH_LONG).show();
		} else {
			Thread t = new Thread(new BalanceRequest(activity.handler, 
							((PayItem) activity.itemList.get(activity.currentIndex)).value,
							5296, String.valueOf(activity.viewMode)));
			t.start();
		}
	}
}
