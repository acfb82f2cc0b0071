package com.welrolix.app.sys;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.model.ChatMessage;
import com.welrolix.app.tools.DrawableCache;

import java.util.List;

import sqw.max.db.util.SmsStore;

/**
 * The notices of one type (extra "type"), newest first, those of one moment drawn as a group;
 * pictures load while the list is at rest.
 */
public class HBNewsActivity extends Activity {
	ListView listView;
	List items;
	NewsListAdapter adapter;
	String title;
	int screenWidth;
	boolean scrolling;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_news);
		items = SmsStore.queryMessagesByType(getIntent().getStringExtra("type"));
		title = items.isEmpty() ? "消息中心" : ((ChatMessage) items.get(0)).getPerson();
		((TextView) findViewById(R.id.tv_title)).setText(title);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new CloseClickListener(this));
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		listView = (ListView) findViewById(R.id.news_list);
		adapter = new NewsListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new NewsScrollListener(this));
	}

	void bindItemText(ChatMessage item, TextView titleText, TextView contentText) {
		titleText.setText(item.getTitle());
		contentText.setText(item.getContent());
	}

	/** Loads the pictures of the rows on screen. */
	void loadVisibleImages() {
		scrolling = false;
		for (int i = listView.getFirstVisiblePosition(); i <= listView.getLastVisiblePosition(); i++) {
			String url = ((ChatMessage) items.get(i)).getImageUrl();
			if (url != null) {
				DrawableCache.getInstance().loadDrawable(url + i, url, new NewsImageCallback(this));
			}
		}
	}

	void pauseImageLoading() {
		scrolling = true;
	}
}
