package com.welrolix.app.sys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.adapter.AppListAdapter;

import java.util.ArrayList;
import java.util.List;

import sqw.max.net.AppListRequest;

/**
 * 寻宝设置: the apps on offer, page by page; a tap subscribes to an app or cancels it. Closed after a
 * change, it answers result 11.
 */
public class FindTreasureSettingActivity extends Activity {
	int totalPages;
	int pageIndex = 1;
	AppListAdapter adapter;
	List items = new ArrayList();
	ListView listView;
	Handler handler = new FindTreasureHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_find_treasure);
		((TextView) findViewById(R.id.tv_title)).setText("寻宝设置");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new FindTreasureCloseListener(this));
		listView = (ListView) findViewById(R.id.find_list);
		new Thread(new AppListRequest(handler, "2", pageIndex, 20)).start();
	}

	/** Whether the subscribed apps differ from those the list came with. */
	boolean isSelectionChanged() {
		return adapter != null && !(items.containsAll(adapter.getSelected()) && adapter.getSelected().containsAll(items));
	}
}
