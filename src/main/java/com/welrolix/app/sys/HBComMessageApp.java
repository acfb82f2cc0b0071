package com.welrolix.app.sys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.dialog.MessageDialog;
import com.welrolix.app.model.ChatMessage;
import com.welrolix.app.tools.DrawableCache;

import java.util.List;

import sqw.max.MaxApplication;
import sqw.max.db.model.SmsMessage;
import sqw.max.db.util.SmsStore;

/**
 * 消息中心: a row per type of the notices in SmsStore (with its unread count from the "unread_num"
 * preferences) above the SMS conversations, which 编辑 selects and deletes.
 */
public class HBComMessageApp extends Activity {
	/** Sent once new notices are stored and counted, so an open message centre reloads. */
	public static final String ACTION_NEW_MESSAGE = "sqw_new_message_action";
	Context context;
	List messages;
	ListView listView;
	boolean editMode;
	List<String> selected;
	HBComMessageAdapter adapter;
	TextView deleteButton;
	View deleteBar;
	LinearLayout container;
	SharedPreferences prefs;
	private final BroadcastReceiver receiver = new HBComMessageReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.sys_com_message);
		prefs = getSharedPreferences("unread_num", Context.MODE_PRIVATE);
		((TextView) findViewById(R.id.tv_title)).setText("消息中心");
		TextView edit = (TextView) findViewById(R.id.btn_right_txt);
		edit.setText("编辑");
		edit.setVisibility(View.VISIBLE);
		HBComMessageClickListener listener = new HBComMessageClickListener(this);
		for (int id : new int[] { R.id.title_bar_left_layout, R.id.btn_right_txt, R.id.cancel_sms_del, R.id.sms_del }) {
			findViewById(id).setOnClickListener(listener);
		}
		deleteBar = findViewById(R.id.sms_del_bar);
		deleteButton = (TextView) findViewById(R.id.sms_del);
		listView = (ListView) findViewById(R.id.msg_listview);
		container = new LinearLayout(this);
		container.setOrientation(LinearLayout.VERTICAL);
		listView.addHeaderView(container);
		reloadMessages();
		adapter = new HBComMessageAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HBComMessageItemClickListener(this));
		listView.setOnItemLongClickListener(new HBComMessageItemLongClickListener(this));
		updateUnreadCount();
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(ACTION_NEW_MESSAGE));
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}

	/** Reads the notice types and the conversations from the store again. */
	void reloadMessages() {
		container.removeAllViews();
		for (Object item : SmsStore.queryMsgGroupsByType()) {
			ChatMessage latest = (ChatMessage) item;
			View row = getLayoutInflater().inflate(R.layout.msg_category, container, false);
			row.setTag(latest.getType());
			((TextView) row.findViewById(R.id.category_name)).setText(latest.getPerson());
			((TextView) row.findViewById(R.id.category_title)).setText(latest.getTitle());
			ImageView icon = (ImageView) row.findViewById(R.id.category_icon);
			String key = latest.getAvatarKey();
			Drawable cached = MaxApplication.getInstance().imageCache.get(key);
			if (cached != null) {
				icon.setBackgroundDrawable(cached);
			} else if (key != null && key.length() > 0) {
				icon.setTag(key);
				DrawableCache.getInstance().loadDrawable(key, key, new HBComMessageImageCallback(this));
			}
			row.setOnClickListener(new HBComMessageCategoryClickListener(this));
			row.setOnLongClickListener(new HBComMessageCategoryLongClickListener(this));
			container.addView(row);
		}
		messages = SmsStore.queryAddressGroups(this);
		for (Object sms : messages) {
			((SmsMessage) sms).setSelected(true);
		}
	}

	/** Shows each type's unread count. */
	void updateUnreadCount() {
		for (int i = 0; i < container.getChildCount(); i++) {
			View row = container.getChildAt(i);
			int count = prefs.getInt("msg" + row.getTag(), 0);
			TextView unread = (TextView) row.findViewById(R.id.unread_num);
			unread.setText(String.valueOf(count));
			unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		}
	}

	void startEditMode() {
		editMode = true;
		selected = null;
		deleteButton.setText("删除(0)");
		deleteBar.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
	}

	/** Leaves the edit mode. */
	void clearSelection() {
		editMode = false;
	}

	/** Deletes the SMS of the selected conversations. */
	void deleteSelected() {
		if (selected != null) {
			for (String address : selected) {
				SmsStore.deleteByColumns(new String[] { "address", "msg_type" }, new String[] { address, "sms" });
			}
			new MessageDialog(this, "删除成功");
		}
		clearSelection();
		selected = null;
		deleteBar.setVisibility(View.GONE);
		reloadMessages();
		updateUnreadCount();
		adapter.notifyDataSetChanged();
	}
}
