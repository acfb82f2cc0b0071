package com.welrolix.app.call;

import static com.welrolix.app.Views.dialogText;
import static com.welrolix.app.Views.laidOut;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.acc.CommonSetting;
import com.welrolix.app.acc.UserSignatureName;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.main.HBSettingsApp;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.app.tools.CallGroup;
import com.welrolix.stub.AccountPart;
import com.welrolix.stub.MessagePart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sqw.max.MaxApplication;
import sqw.max.db.model.SmsMessage;
import sqw.max.db.util.SmsStore;

/** The SMS chat as its callers open it: with PHONE for a conversation, without for a group message. */
@RunWith(RobolectricTestRunner.class)
public class SmsChatTest {
	@Before
	public void contacts() {
		HostPhone.install();
	}

	private static AccountPart.Account logIn(String phone, double balance) {
		AccountPart.Account account = TestAccount.logIn(phone);
		account.balance = balance;
		return account;
	}

	private static HBChatAPP open(String phone) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HBChatAPP.class);
		if (phone != null) {
			intent.putExtra("PHONE", phone);
		}
		return Robolectric.buildActivity(HBChatAPP.class, intent).setup().get();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static CallGroup contact(String name, String number) {
		CallGroup contact = new CallGroup();
		contact.appName = name;
		contact.keys.add(number);
		return contact;
	}

	@Test
	public void sendsInTheConversationAndShowsTheMessage() {
		AccountPart.Account account = logIn("13900004421", 1);
		SmsListTest.store("13900000021", "上次的", null, System.currentTimeMillis() - 1000);
		HBChatAPP chat = open("13900000021");
		assertEquals(1, chat.messageAdapter.getCount());

		EditText input = (EditText) chat.findViewById(R.id.chat_input);
		input.setText("你好");
		assertEquals("2/65", text(chat.findViewById(R.id.chat_counter)));
		chat.findViewById(R.id.sendSMSBtn).performClick();
		Idle.until(() -> chat.messageAdapter.getCount() == 2);
		assertEquals("你好", ((SmsMessage) chat.messageAdapter.getItem(1)).getFolder());
		assertEquals(2, SmsStore.queryByColumns(new String[] { "address" }, new String[] { "13900000021" }).size());
		assertEquals("", input.getText().toString());
		assertEquals("发送成功，扣费0.10元", dialogText());
		assertArrayEquals(new String[] { "13900000021", "你好" }, MessagePart.sent.get(account).get(0));
		assertEquals(0.9, account.balance, 1e-9);
		// the adapter's refreshes (what 1) go to the list's handler, not to the recharge answer
		assertNull(shadowOf(chat).getNextStartedActivity());
	}

	@Test
	public void anEmptyTextIsNotSent() {
		AccountPart.Account account = logIn("13900004422", 1);
		HBChatAPP chat = open("13900000022");
		chat.findViewById(R.id.sendSMSBtn).performClick();
		assertEquals("短信内容不能为空", dialogText());
		Idle.until(() -> true);
		assertNull(MessagePart.sent.get(account));
		assertEquals(0, chat.messageAdapter.getCount());
	}

	@Test
	public void aLowBalanceOffersRecharge() {
		logIn("13900004423", 0);
		HBChatAPP chat = open("13900000023");
		((EditText) chat.findViewById(R.id.chat_input)).setText("你好");
		chat.findViewById(R.id.sendSMSBtn).performClick();
		Idle.until(() -> dialogText().contains("余额不足"));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		Idle.until(() -> true);
		Intent recharge = shadowOf(chat).getNextStartedActivity();
		assertEquals(HBFillListApp.class.getName(), recharge.getComponent().getClassName());
		assertTrue(recharge.getBooleanExtra("CHARGE_SELF", false));
		assertEquals(0, chat.messageAdapter.getCount());
	}

	@Test
	public void groupMessageToTheChosenContactsBecomesAConversation() {
		AccountPart.Account account = logIn("13900004424", 1);
		MaxApplication app = MaxApplication.getInstance();
		app.callGroups.add(contact("甲", "13900000031"));
		app.callGroups.add(contact("乙", "13900000032"));
		app.callGroups.add(contact("丙", "13900000033"));
		app.selectedContacts.addAll(app.callGroups);
		HBChatAPP chat = open(null);
		assertEquals("收件人：3人", text(chat.findViewById(R.id.chat_recipient_count)));

		ViewGroup grid = laidOut(chat.chatListView);
		grid.getChildAt(1).findViewById(R.id.button).performClick();
		assertEquals("收件人：2人", text(chat.findViewById(R.id.chat_recipient_count)));
		assertEquals(2, app.callGroups.size());

		((EditText) chat.findViewById(R.id.com_message_input)).setText("开会");
		assertEquals("2/65", text(chat.findViewById(R.id.com_message_counter)));
		chat.findViewById(R.id.com_message_send).performClick();
		Idle.until(() -> chat.findViewById(R.id.chat_layout).getVisibility() == View.VISIBLE);
		assertArrayEquals(new String[] { "13900000031,13900000033", "开会" }, MessagePart.sent.get(account).get(0));
		assertEquals(1, chat.messageAdapter.getCount());
		assertEquals("13900000031,13900000033", text(chat.findViewById(R.id.tv_title)));
		assertEquals(0, app.selectedContacts.size());
	}

	@Test
	public void theDraftWaitsWhileContactsAreAddedAndTheSignatureIsAppended() {
		AccountPart.Account account = logIn("13900004425", 1);
		RuntimeEnvironment.getApplication().getSharedPreferences("more_settings_shared", 0).edit()
				.putString(UserSignatureName.signNameKey, "小王").putBoolean(CommonSetting.signNameSwitchKey, true).commit();
		MaxApplication app = MaxApplication.getInstance();
		app.callGroups.add(contact("甲", "13900000041"));
		app.selectedContacts.addAll(app.callGroups);
		HBChatAPP chat = open(null);
		((EditText) chat.findViewById(R.id.com_message_input)).setText("明天开会");
		assertEquals("4/61", text(chat.findViewById(R.id.com_message_counter)));

		chat.findViewById(R.id.com_message_contact_btn).performClick();
		Intent choose = shadowOf(chat).getNextStartedActivity();
		assertEquals(HBChooseContactApp.class.getName(), choose.getComponent().getClassName());
		assertTrue(choose.getBooleanExtra("ISMULTSMS", false) && choose.getBooleanExtra("BACKTOSTART", false));
		assertTrue(chat.isFinishing());

		HBChatAPP again = open(null);
		assertEquals("明天开会", text(again.findViewById(R.id.com_message_input)));
		again.findViewById(R.id.com_message_send).performClick();
		Idle.until(() -> MessagePart.sent.get(account) != null);
		assertArrayEquals(new String[] { "13900000041", "明天开会--小王" }, MessagePart.sent.get(account).get(0));
		Idle.until(() -> again.findViewById(R.id.chat_layout).getVisibility() == View.VISIBLE);
		assertEquals("", ((String) HBSettingsApp.getSetting(again, HBChatAPP.draftKey, "")).trim());
	}

	@Test
	public void aLongPressDeletesOneMessage() {
		long now = System.currentTimeMillis();
		SmsListTest.store("13900000024", "一", null, now - 2000);
		SmsListTest.store("13900000024", "二", null, now - 1000);
		HBChatAPP chat = open("13900000024");
		ViewGroup list = laidOut((ViewGroup) chat.findViewById(R.id.chat_list));
		list.getChildAt(0).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		Idle.until(() -> chat.messageAdapter.getCount() == 1);
		assertEquals("二", ((SmsMessage) chat.messageAdapter.getItem(0)).getFolder());
		assertEquals(1, SmsStore.countByAddress("13900000024"));
	}
}
