package com.welrolix.app.call;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.game.app.model.SelectedContact;
import com.welrolix.app.R;
import com.welrolix.app.main.BaseActivity;
import com.welrolix.app.tools.CallGroup;
import com.welrolix.app.tools.ContactManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Chooses the friends to invite (全选 takes all) and hands the invitation text (sendText) to the
 * SMS app, addressed to their numbers.
 */
public class MaxInviteFriend extends BaseActivity {
	Context context;
	Handler handler = new MaxInviteFriendHandler(this);
	/** The chosen number of each row. */
	Map<Integer, SelectedContact> selectedContacts = new TreeMap<Integer, SelectedContact>();
	InviteFriendAdapter contactAdapter;
	String smsBody;
	private List friends;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.max_invite_friend);
		context = this;
		smsBody = getIntent().getStringExtra("sendText");
		friends = new ArrayList(ContactManager.getInstance(this).getContactList());
		contactAdapter = new InviteFriendAdapter(this, friends);
		ListView list = (ListView) findViewById(R.id.invite_list);
		list.setAdapter(contactAdapter);
		list.setOnItemClickListener(new InviteItemClickListener(this));
		findViewById(R.id.invite_select_all).setOnClickListener(new SelectAllClickListener(this));
		findViewById(R.id.invite_send).setOnClickListener(new InviteSendClickListener(this));
		findViewById(R.id.invite_reset).setOnClickListener(new ResetClickListener(this));
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new CancelClickListener(this));
	}

	/** Chooses a row's friend; of several numbers one is picked, or the first when all are chosen. */
	void selectContact(int position) {
		if (selectedContacts.containsKey(position)) {
			return;
		}
		CallGroup friend = (CallGroup) friends.get(position);
		InviteContactChoiceListener choice = new InviteContactChoiceListener(this, friend, new ArrayList(friend.keys), position);
		if (friend.keys.size() > 1 && !contactAdapter.checked[position]) {
			new AlertDialog.Builder(this).setTitle(friend.appName)
					.setItems((String[]) friend.keys.toArray(new String[0]), choice).show();
		} else {
			choice.onClick(null, 0);
		}
	}

	String getSelectedPhones() {
		StringBuilder phones = new StringBuilder();
		for (SelectedContact contact : selectedContacts.values()) {
			phones.append(phones.length() > 0 ? ";" : "").append(contact.phone);
		}
		return phones.toString();
	}
}
