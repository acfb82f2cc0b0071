package com.norvarel.jifenqiang.view;

import android.content.Intent;
import android.view.View;

import com.norvarel.jifenqiang.JiFenQiangDetailActivity;
import com.norvarel.jifenqiang.model.AppInfo;

/** Opens the detail screen of the cell's app with the grid's list. */
final class GridItemOpenListener implements View.OnClickListener {
	final GridViewAdapter adapter;

	GridItemOpenListener(GridViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		AppInfo app = (AppInfo) adapter.list.get((Integer) v.getTag());
		Intent intent = new Intent(adapter.context, JiFenQiangDetailActivity.class);
		intent.putExtra("detail_softid", app.softId);
		intent.putExtra("detail_applist", adapter.list);
		intent.putExtra("detail_adzone", 1);
		intent.putExtra("detail_currid", adapter.currId);
		intent.putExtra("detail_madtype", 1);
		adapter.context.startActivity(intent);
	}
}
