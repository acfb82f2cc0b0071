package com.welrolix.app.call;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.acc.CommonSetting;
import com.welrolix.app.acc.UserSignatureName;
import com.welrolix.app.adapter.GroupAdapter;
import com.welrolix.app.adapter.MessageAdapter2;
import com.welrolix.app.dialog.MessageDialog;
import com.welrolix.app.main.BaseActivity;
import com.welrolix.app.main.HBSettingsApp;
import com.welrolix.app.tools.CallGroup;
import com.welrolix.app.tools.ContactManager;
import com.welrolix.app.tools.NetworkStatusChecker;
import com.welrolix.app.util.DialogUtil;
import com.welrolix.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import sqw.max.MaxApplication;
import sqw.max.db.model.SmsMessage;
import sqw.max.db.util.SmsStore;

/**
 * SMS sent through the server. With extra PHONE (a number or a comma list) it shows that
 * conversation and sends to it; without, it writes a group message to the contacts chosen before
 * (MaxApplication.callGroups) and, once sent, shows the new conversation.
 */
public class HBChatAPP extends BaseActivity {
	static int selectedCount;
	static String draftKey = "sms_draft";
	static boolean groupMode;
	private static TextView groupCountView;

	EditText chatInput;
	EditText smsInput;
	TextView chatCounter;
	TextView smsCounter;
	String signature;
	boolean hasSignature;
	int maxLength;
	String pendingText;
	SmsMessage currentSms = new SmsMessage();
	Handler handler = new SendResultHandler(this);
	LoadingDialog progressDialog;
	List<CallGroup> selectedGroups;
	GroupAdapter recipientAdapter;
	MessageAdapter2 messageAdapter;
	List smsList;
	View listContainer;
	View emptyHint;
	GridView chatListView;
	private ListView messageList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hb_chat_layout);
		View.OnClickListener clickListener = new ChatClickListener(this);
		for (int id : new int[] { R.id.title_bar_back_lyout, R.id.title_bar_left_layout, R.id.sendSMSBtn,
				R.id.com_message_contact_btn, R.id.com_message_send, R.id.click1, R.id.click2, R.id.callIv }) {
			findViewById(id).setOnClickListener(clickListener);
		}
		chatInput = (EditText) findViewById(R.id.chat_input);
		smsInput = (EditText) findViewById(R.id.com_message_input);
		chatCounter = (TextView) findViewById(R.id.chat_counter);
		smsCounter = (TextView) findViewById(R.id.com_message_counter);
		signature = (String) HBSettingsApp.getSetting(this, UserSignatureName.signNameKey, "");
		hasSignature = (Boolean) HBSettingsApp.getSetting(this, CommonSetting.signNameSwitchKey, false);
		maxLength = 65 - ("--" + signature).length();
		InputFilter[] limit = { new InputFilter.LengthFilter(hasSignature && !"".equals(signature) ? maxLength : 65) };
		chatInput.setFilters(limit);
		smsInput.setFilters(limit);
		chatInput.addTextChangedListener(new ChatCounterWatcher(this));
		smsInput.addTextChangedListener(new SmsCounterWatcher(this));

		listContainer = findViewById(R.id.chat_list_layout);
		emptyHint = findViewById(R.id.chat_empty);
		messageList = (ListView) findViewById(R.id.chat_list);
		messageList.setOnScrollListener(new ChatScrollListener(this));
		chatListView = (GridView) findViewById(R.id.chat_recipients);
		groupCountView = (TextView) findViewById(R.id.chat_recipient_count);

		String phone = getIntent().getStringExtra("PHONE");
		groupMode = phone == null;
		currentSms.setAddress(phone);
		smsList = groupMode ? null : SmsStore.queryByColumns(new String[] { "address" }, new String[] { phone });
		messageAdapter = new MessageAdapter2(this, smsList, messageList, new ChatUpdateHandler(this));
		bindAdapter(messageAdapter);
		selectedGroups = new ArrayList<CallGroup>(groupMode ? MaxApplication.getInstance().callGroups
				: new ArrayList<CallGroup>());
		recipientAdapter = new GroupAdapter((ArrayList) selectedGroups, this, chatListView);
		chatListView.setAdapter(recipientAdapter);
		if (groupMode) {
			smsInput.setText(((String) HBSettingsApp.getSetting(this, draftKey, "")).trim());
			refreshRecipients();
		} else {
			refreshChatView();
		}
		refreshList(this);
		if (NetworkStatusChecker.getNetworkType(this) == 0) {
			progressDialog = DialogUtil.showConfirmDialog(this, new WirelessSettingsHandler(this), "提示",
					getString(R.string.net_is_null), "设置网络", "取消", 110, 111);
		}
	}

	/** Shows or hides the chat list by whether it has messages, and tells the SMS list. */
	static void refreshList(HBChatAPP host) {
		boolean empty = host.messageAdapter.getCount() == 0;
		host.listContainer.setVisibility(empty ? View.GONE : View.VISIBLE);
		host.emptyHint.setVisibility(empty ? View.VISIBLE : View.GONE);
		LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent(HBMessageApp.ACTION_SMS_CHANGED));
	}

	/** After a group message the screen is a conversation. */
	static void resetState() {
		groupMode = false;
		selectedCount = 0;
	}

	static void setSendSuccess(HBChatAPP host, boolean success) {
		new MessageDialog(host, success ? "发送成功" : "发送失败");
	}

	public static void updateGroupCount(String count) {
		groupCountView.setText("收件人：" + count + "人");
	}

	void refreshRecipients() {
		recipientAdapter.notifyDataSetChanged();
		chatListView.setVisibility(selectedGroups.isEmpty() ? View.INVISIBLE : View.VISIBLE);
		updateGroupCount(String.valueOf(selectedGroups.size()));
	}

	void hideKeyboard() {
		View focus = getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/** The title's menu: the SMS package offers. */
	void openMenu() {
		View menu = findViewById(R.id.chat_menu);
		menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	void bindAdapter(MessageAdapter2 adapter) {
		messageList.setAdapter(adapter);
		messageList.setSelection(adapter.getCount() - 1);
	}

	/** Shows the conversation of currentSms in place of the group message form. */
	void refreshChatView() {
		findViewById(R.id.com_message_layout).setVisibility(View.GONE);
		findViewById(R.id.chat_layout).setVisibility(View.VISIBLE);
		StringBuilder names = new StringBuilder();
		for (String number : currentSms.getAddress().split(",")) {
			String name = ContactManager.getNameByPhone(this, number);
			names.append(names.length() == 0 ? "" : ",").append(name == null || "".equals(name) ? number : name);
		}
		((TextView) findViewById(R.id.tv_title)).setText(names);
	}
}
