/*
 * Click handler for grid cells that always opens the detail screen for the tapped app. It passes
 * the producer's app list and current id, not the adapter's own, and fixes ad zone and type at 1.
 */
package com.norvarel.jifenqiang.templateview;

import android.content.Intent;
import android.view.View;

import com.norvarel.jifenqiang.JiFenQiangDetailActivity;
import com.norvarel.jifenqiang.model.AppInfo;

final class MixGridDetailListener implements View.OnClickListener {
	final MixNewStyleGridAdapter adapter;

	MixGridDetailListener(MixNewStyleGridAdapter paramMixNewStyleGridAdapter) {
		adapter = paramMixNewStyleGridAdapter;
	}

	@Override
	public void onClick(View v) {
		// The position comes from the cell's Integer tag and indexes the adapter's list, while the
		// extras come from the producer.
		AppInfo app = (AppInfo) adapter.list.get((Integer) v.getTag());
		int softid = app.softId;
		Intent intent = new Intent(adapter.context,
				JiFenQiangDetailActivity.class);
		intent.putExtra("detail_softid", softid);
		intent.putExtra("detail_applist", adapter.produce.appInfosList);
		intent.putExtra("detail_adzone", 1);
		intent.putExtra("detail_currid", adapter.produce.currId);
		intent.putExtra("detail_madtype", 1);
		adapter.context.startActivity(intent);
	}

}
