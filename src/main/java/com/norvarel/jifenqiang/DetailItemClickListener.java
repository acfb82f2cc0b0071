/*
 * Loads the detail of the tapped app in the list. While a load is in progress, taps are ignored,
 * using the activity's isLoadingDetail flag as a guard. It also records the tapped position and
 * asks the adapter to redraw.
 */
package com.norvarel.jifenqiang;

import android.view.View;
import android.widget.AdapterView;

import com.norvarel.jifenqiang.model.AppInfo;

final class DetailItemClickListener implements AdapterView.OnItemClickListener {
	final JiFenQiangDetailActivity activity;

	DetailItemClickListener(JiFenQiangDetailActivity detailActivity) {
		this.activity = detailActivity;
	}

	public final void onItemClick(AdapterView av, View v, int i,
			long j) {
		// Once set below, this flag blocks every later tap until something resets it.
		if (!activity.isLoadingDetail) {
			activity.createLoadingDialog(activity);
			activity.isLoadingDetail = true;
			activity.selectedPosition = i;
			// The softId comes from appList at position i, so i must be a valid index into
			// appList.
			JiFenQiangDetailActivity.loadAppDetail(activity,
					((AppInfo) activity.appList.get(i)).softId, activity.adZone);
			activity.appListAdapter.notifyDataSetChanged();
		}
	}
}
