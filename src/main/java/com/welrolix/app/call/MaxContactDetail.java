package com.welrolix.app.call;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.main.BaseActivity;
import com.welrolix.app.tools.CallGroup;
import com.welrolix.app.tools.ContactManager;
import com.welrolix.app.util.AreaQueryManager;
import com.welrolix.app.util.DialogUtil;
import com.welrolix.app.util.LoadingDialog;
import com.welrolix.app.util.RecordComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import sqw.max.MaxApplication;
import sqw.max.db.model.ContactEntry;
import sqw.max.db.util.HandbbRecordUtil;
import sqw.max.request.InviteRequest;

/**
 * A contact's numbers (a tap calls back, 短信 opens the chat), the call records of its first number
 * (deleted together), the invitation, and for a number not in the contacts the system editor, after
 * which the name is read again. Opened with the number (NUMBER, or number) or the contact (CONTACT).
 */
public class MaxContactDetail extends BaseActivity {
	Context context;
	CallGroup group;
	boolean isStranger;
	Handler handler = new ContactDetailHandler(this);
	LoadingDialog loadingDialog;
	View detailTab;
	View recordTab;
	View detailLayout;
	View recordLayout;
	View delRecordView;
	List records = new ArrayList();
	TextView recordTitle;
	ViewGroup recordContainer;
	ViewGroup phoneContainer;
	HashMap<Integer, ContactViewHolder> holders = new HashMap<Integer, ContactViewHolder>();
	boolean showPhoneInfo = true;
	private final View.OnClickListener clickListener = new ContactDetailClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_detail);
		context = this;
		for (int id : new int[] { R.id.call_contact_detail_layout, R.id.contact_detail_btn, R.id.call_record_layout,
				R.id.call_contact_btn, R.id.del_record, R.id.add_new_contac, R.id.add_old_contact, R.id.inviteBtn,
				R.id.top_left_btn }) {
			findViewById(id).setOnClickListener(clickListener);
		}
		findViewById(R.id.detail_call).setOnClickListener(v -> callContact());
		detailTab = findViewById(R.id.call_contact_detail_layout);
		recordTab = findViewById(R.id.call_record_layout);
		detailLayout = findViewById(R.id.detail_layout);
		recordLayout = findViewById(R.id.record_layout);
		delRecordView = findViewById(R.id.del_record);
		recordTitle = (TextView) findViewById(R.id.call_contact_btn);
		recordContainer = (ViewGroup) findViewById(R.id.record_container);
		phoneContainer = (ViewGroup) findViewById(R.id.phone_container);

		Bundle extras = getIntent().getExtras();
		group = (CallGroup) extras.getSerializable("CONTACT");
		if (group == null) {
			String number = extras.containsKey("NUMBER") ? extras.getString("NUMBER") : extras.getString("number");
			group = ContactManager.getInstance(this).findContact(number);
			if (group == null) {
				// not among the loaded contacts: the phone's contacts are asked, else it is a stranger
				group = new CallGroup();
				group.keys.add(number);
				new Thread(new ContactRefreshRunnable(this)).start();
				return;
			}
		}
		handler.sendEmptyMessage(52);
	}

	/** The result of the system contact editor (50 new, 51 existing): the name is read again. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 50 || requestCode == 51) {
			new Thread(new ContactRefreshRunnable(this)).start();
		}
	}

	/** A row of the numbers or the records; position is its item id. */
	private ContactViewHolder addRow(ViewGroup list, int position) {
		ContactViewHolder holder = new ContactViewHolder(this);
		holder.position = position;
		holder.container = getLayoutInflater().inflate(R.layout.contact_detail_item, list, false);
		holder.avatarView = (ImageView) holder.container.findViewById(R.id.detail_type);
		holder.nameView = (TextView) holder.container.findViewById(R.id.detail_name);
		holder.phoneView = (TextView) holder.container.findViewById(R.id.detail_info);
		holder.timeView = (TextView) holder.container.findViewById(R.id.detail_time);
		holder.container.setTag(holder);
		list.addView(holder.container);
		return holder;
	}

	void showPhones() {
		for (int i = 0; i < group.keys.size(); i++) {
			String number = (String) group.keys.get(i);
			ContactViewHolder holder = addRow(phoneContainer, 4098 + i);
			holders.put(holder.position, holder);
			holder.nameView.setText(number);
			holder.container.setOnClickListener(new ContactItemClickListener(this));
			View sms = holder.container.findViewById(R.id.sendSMS);
			sms.setTag(number);
			sms.setOnClickListener(clickListener);
			sms.setVisibility(View.VISIBLE);
			AreaQueryManager.getInstance().queryArea(this, number, holder.position, new ContactNameLoadListener(this));
		}
	}

	void showRecords() {
		String number = (String) group.keys.get(0);
		records = HandbbRecordUtil.loadCallLogsByNumber(this, number);
		records.addAll(HandbbRecordUtil.findByPhone(number));
		Collections.sort(records, new RecordComparator());
		recordTitle.setText(records.isEmpty() ? "通话记录" : "通话记录(" + records.size() + ")");
		delRecordView.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
		for (int i = 0; i < records.size(); i++) {
			ContactEntry record = (ContactEntry) records.get(i);
			ContactViewHolder holder = addRow(recordContainer, i);
			holder.nameView.setText(record.getName());
			holder.phoneView.setText(record.getExtra());
			holder.timeView.setText(record.getRemark());
			holder.avatarView.setImageResource(record.getSex() == CallLog.Calls.MISSED_TYPE ? R.drawable.local_miss
					: record.getSex() == CallLog.Calls.INCOMING_TYPE ? R.drawable.local_income : R.drawable.local_outcome);
			holder.avatarView.setVisibility(View.VISIBLE);
		}
	}

	void showContact(CallGroup contact) {
		boolean named = contact.appName != null && contact.appName.length() > 0;
		((TextView) findViewById(R.id.tv_title)).setText(named ? contact.appName : (String) contact.keys.get(0));
		int stranger = isStranger ? View.VISIBLE : View.GONE;
		findViewById(R.id.add_new_contac).setVisibility(stranger);
		findViewById(R.id.add_old_contact).setVisibility(stranger);
	}

	/** The title's call button: the one number, or the one picked of several. */
	private void callContact() {
		if (group.keys.size() == 1) {
			dial((String) group.keys.get(0));
		} else {
			new AlertDialog.Builder(this).setTitle(group.appName)
					.setItems((String[]) group.keys.toArray(new String[0]), new ContactChoiceListener(this, group.keys, group.appName))
					.show();
		}
	}

	void dial(String number) {
		CallLauncher.startCall(context, number);
	}

	/** Asks the server to invite the numbers; the numbers it names get the invitation by SMS (4640). */
	void invite(List keys, String name) {
		if (MaxApplication.getInstance().checkLogin(this)) {
			loadingDialog = DialogUtil.showLoading(this, "正在发送邀请...");
			new Thread(new InviteRequest(handler, keys, name)).start();
		}
	}
}
