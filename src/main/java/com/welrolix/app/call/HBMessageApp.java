package com.welrolix.app.call;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import com.welrolix.app.R;
import com.welrolix.app.adapter.MessageAdapter;
import com.welrolix.app.main.BaseActivity;
import com.welrolix.app.util.DialogUtil;

import java.util.ArrayList;

/**
 * The SMS sent through the server, one row per conversation (address) with its name, count, time
 * and last text. A row opens the chat, a long press deletes the conversation, the title's right
 * button starts a group message.
 */
public class HBMessageApp extends BaseActivity {
	/** Sent (locally) when the stored SMS change, so that the list loads them again. */
	public static final String ACTION_SMS_CHANGED = "sqw_sms_changed_action";

	ArrayList messages;
	Handler handler = new MessageHandler(this);
	MessageAdapter messageAdapter;
	View emptyView;
	View messageListView;
	Dialog tipDialog;
	SharedPreferences preferences;
	private myReceiver receiver = new myReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hb_message_layout);
		View.OnClickListener clickListener = new MessageClickListener(this);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
		findViewById(R.id.btn_right_layout).setOnClickListener(clickListener);
		emptyView = findViewById(R.id.message_empty);
		ListView listView = (ListView) findViewById(R.id.message_list);
		messageListView = listView;
		messageAdapter = new MessageAdapter(this, messages, listView, handler);
		listView.setAdapter(messageAdapter);

		preferences = getSharedPreferences("sms_settings", Context.MODE_PRIVATE);
		if (preferences.getBoolean("first_use_sms", true)) {
			tipDialog = DialogUtil.showConfirmDialog(this, handler, "温馨提示",
					"短信经服务器发出，可同时发给多位联系人，按条计费。现在就发一条群发短信吗？", "立即群发", "不再提示", 106, 107);
		}
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(ACTION_SMS_CHANGED));
		new Thread(new LoadMessagesRunnable(this)).start();
	}

	/** The tip's first button: starts a group message, as the title's right button does. */
	void onTipConfirmed() {
		findViewById(R.id.btn_right_layout).performClick();
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}

	/** Loads the list again when the stored SMS change. */
	public static final class myReceiver extends BroadcastReceiver {
		final HBMessageApp messageApp;

		myReceiver(HBMessageApp messageApp) {
			this.messageApp = messageApp;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			new Thread(new ReceiverLoadRunnable(this)).start();
		}
	}
}
