/*
 * Loads the app list page by page. Each successful AppListRequest reply appends its items, and if
 * more pages remain it starts the next request on a new thread, so replies keep chaining until the
 * last page. A failed reply shows a message dialog and ends the chain.
 */
package com.welrolix.app.sys;

import android.os.Handler;
import android.os.Message;

import com.welrolix.app.adapter.AppListAdapter;
import com.welrolix.app.dialog.MessageDialog;

import sqw.max.net.AppListRequest;

final class FindTreasureHandler extends Handler {
	final FindTreasureSettingActivity activity;
	
	FindTreasureHandler (FindTreasureSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case 5008:
			AppListRequest mr = (AppListRequest) msg.obj;
			if (mr.isSuccess()) {
				activity.totalPages = mr.getTotalPages();
				// The first reply creates the adapter and attaches it to the list; later replies
				// reuse it and only notify it of the change.
				if(activity.adapter == null){
					activity.items.addAll(mr.getPaidApps());
					activity.adapter = new AppListAdapter(activity, activity.listView);
					activity.adapter.addItems(mr.buildUrl());
					activity.listView.setAdapter(activity.adapter);
					// pageIndex is raised before the request is built. For example, with pageIndex
					// 1 and totalPages 3, pages 2 and 3 are requested at 20 items each, then 3 < 3
					// fails and loading stops.
					if(activity.pageIndex < activity.totalPages){
						activity.pageIndex++;
						Thread t = new Thread(new AppListRequest(activity.handler, "2",activity.pageIndex,20));
						t.start();
					}
				}else{
					activity.items.addAll(mr.getPaidApps());
					activity.adapter.addItems(mr.buildUrl());
					activity.adapter.notifyDataSetChanged();
					if(activity.pageIndex < activity.totalPages){
						activity.pageIndex++;
						Thread t = new Thread(new AppListRequest(activity.handler, "2",activity.pageIndex,20));
						t.start();
					}
				}
			} else {
				new MessageDialog(activity, mr.getErrorMessage());
			}
			break;
		}
	}
}
