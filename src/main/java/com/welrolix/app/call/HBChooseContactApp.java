package com.welrolix.app.call;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.adapter.ContactListAdapter;
import com.welrolix.app.adapter.FilterableContacts;
import com.welrolix.app.dialog.MessageDialog;
import com.welrolix.app.main.BaseActivity;
import com.welrolix.app.tools.ContactManager;

import java.util.ArrayList;
import java.util.List;

import sqw.max.MaxApplication;

/**
 * Chooses contacts, with a search and a letter index: up to 3 for a multi-way call (ISMULTCALL),
 * else mobile numbers for a group SMS (ISMULTSMS), written to the chat. With BACKTOSTART the chat
 * closed itself to come here, so going back opens it again.
 */
public class HBChooseContactApp extends BaseActivity implements Handler.Callback, View.OnClickListener {
	ArrayList contacts;
	ContactListAdapter contactAdapter;
	FilterableContacts filterable;
	/** 43 and 44: the choice changed (multi-select, checks); 45: the search's contacts. */
	Handler handler = new Handler(this);
	HideTipRunnable hideTipRunnable = new HideTipRunnable(this, (byte) 0);
	TextView letterTip;
	View emptyView;
	ListView listView;
	private boolean multiCall;
	private boolean backToStart;
	private TextView confirmButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_contact);
		multiCall = getIntent().getBooleanExtra("ISMULTCALL", false);
		backToStart = getIntent().getBooleanExtra("BACKTOSTART", false);
		((TextView) findViewById(R.id.tv_title)).setText(multiCall ? "多方通话" : "选择联系人");
		contacts = new ArrayList(ContactManager.getInstance(this).getContactList());
		contactAdapter = new ContactListAdapter(this, contacts, multiCall, handler);
		contactAdapter.setCheckable(!multiCall);
		listView = (ListView) findViewById(R.id.choose_list);
		listView.setAdapter(contactAdapter);
		emptyView = findViewById(R.id.choose_empty);
		emptyView.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
		letterTip = (TextView) findViewById(R.id.choose_letter);
		((EditText) findViewById(R.id.choose_search)).addTextChangedListener(new ContactSearchWatcher(this));
		((SideIndexBar) findViewById(R.id.choose_index)).setListener(new ContactSearchListener(this));
		confirmButton = (TextView) findViewById(R.id.btn_right_txt);
		confirmButton.setOnClickListener(this);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 45) {
			contactAdapter.setContacts((ArrayList) msg.obj);
			contactAdapter.notifyDataSetChanged();
			emptyView.setVisibility(contactAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		} else {
			confirmButton.setText("确定(" + chosen().size() + ")");
		}
		return true;
	}

	private List chosen() {
		return multiCall ? contactAdapter.getSelected() : contactAdapter.getChosen();
	}

	/** A letter of the index was touched: the keyboard makes way for the list. */
	void onIndexSelected() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(listView.getWindowToken(), 0);
	}

	@Override
	public void onBackPressed() {
		if (backToStart) {
			startActivity(new Intent(this, HBChatAPP.class));
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_bar_left_layout) {
			onBackPressed();
			return;
		}
		List chosen = chosen();
		if (chosen.isEmpty()) {
			new MessageDialog(this, "请选择联系人");
			return;
		}
		if (multiCall) {
			CallLauncher.startGroupChat(this, new ArrayList(chosen));
		} else {
			MaxApplication app = MaxApplication.getInstance();
			app.callGroups.clear();
			app.callGroups.addAll(chosen);
			app.selectedContacts.clear();
			app.selectedContacts.addAll(chosen);
			startActivity(new Intent(this, HBChatAPP.class));
		}
		finish();
	}
}
