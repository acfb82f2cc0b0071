package com.welrolix.app.call;

import static com.welrolix.app.Views.dialogText;
import static com.welrolix.app.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.app.tools.CallGroup;
import com.welrolix.app.tools.ContactManager;
import com.welrolix.stub.AccountPart.Account;
import com.welrolix.stub.ContactsPart;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import sqw.max.MaxApplication;

/** The contact detail, choosing contacts, inviting friends and the common numbers, as they are opened. */
@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {
	/** Has the app's contact manager read the phone's contacts. */
	private static void loadContacts() {
		boolean[] loaded = { false };
		ContactManager manager = ContactManager.getInstance(RuntimeEnvironment.getApplication());
		Handler done = new Handler(Looper.getMainLooper(), message -> loaded[0] |= message.what == 205);
		manager.addHandler(done);
		manager.startLoading();
		Idle.until(() -> loaded[0]);
		manager.removeHandler(done);
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static Intent intent(Class<?> screen, String key, String value) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
	}

	/** A tap on a row of the contact chooser. */
	private static void tapRow(HBChooseContactApp chooser, int position) {
		chooser.contactAdapter.getView(position, null, chooser.listView).findViewById(R.id.item_left).performClick();
	}

	@Test
	public void detailShowsTheNumbersAndRecordsAndSendsSmsDeletesAndInvites() {
		Account account = TestAccount.logIn("13900004801");
		HostPhone phone = HostPhone.install().contact(1, "李雷", "13900000031").contact(1, "李雷", "13900000032");
		phone.call("13900000031", CallLog.Calls.INCOMING_TYPE, 5);
		phone.call("13900000032", CallLog.Calls.OUTGOING_TYPE, 5);
		loadContacts();
		// as a call record's row opens it
		MaxContactDetail detail = open(MaxContactDetail.class, intent(MaxContactDetail.class, "NUMBER", "13900000031"));
		Idle.until(() -> detail.phoneContainer.getChildCount() == 2);
		assertEquals("李雷", text(detail.getWindow().getDecorView(), R.id.tv_title));
		assertEquals("13900000032", text(detail.phoneContainer.getChildAt(1), R.id.detail_name));
		assertEquals("通话记录(1)", text(detail.getWindow().getDecorView(), R.id.call_contact_btn));

		detail.phoneContainer.getChildAt(1).findViewById(R.id.sendSMS).performClick();
		Intent chat = shadowOf(detail).getNextStartedActivity();
		assertEquals(HBChatAPP.class.getName(), chat.getComponent().getClassName());
		assertEquals("13900000032", chat.getStringExtra("PHONE"));

		detail.findViewById(R.id.inviteBtn).performClick();
		Idle.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent sms = shadowOf(detail).getNextStartedActivity();
		assertEquals("smsto:13900000031;13900000032", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").startsWith("李雷，"));
		assertEquals(List.of("13900000031", "13900000032"), ContactsPart.invited.get(account.nickname));

		detail.findViewById(R.id.call_contact_btn).performClick();
		assertTrue(detail.findViewById(R.id.record_container).isShown());
		detail.findViewById(R.id.del_record).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		Idle.until(() -> detail.recordContainer.getChildCount() == 0);
		assertEquals(0, phone.calls("13900000031"));
		assertEquals("通话记录", text(detail.getWindow().getDecorView(), R.id.call_contact_btn));
	}

	@Test
	public void aNumberAddedToTheContactsShowsItsNameAfterEditing() {
		HostPhone phone = HostPhone.install();
		// as a missed-call notice opens it
		MaxContactDetail detail = open(MaxContactDetail.class, intent(MaxContactDetail.class, "number", "13900000033"));
		Idle.until(() -> detail.isStranger && detail.phoneContainer.getChildCount() == 1);
		assertEquals("13900000033", text(detail.getWindow().getDecorView(), R.id.tv_title));

		detail.findViewById(R.id.add_new_contac).performClick();
		ShadowActivity.IntentForResult editor = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_INSERT, editor.intent.getAction());
		assertEquals("13900000033", editor.intent.getStringExtra("phone"));
		phone.contact(7, "韩梅梅", "13900000033");
		shadowOf(detail).receiveResult(editor.intent, Activity.RESULT_OK, null);
		Idle.until(() -> "韩梅梅".equals(text(detail.getWindow().getDecorView(), R.id.tv_title)));
		assertFalse(detail.findViewById(R.id.add_new_contac).isShown());
	}

	@Test
	public void multiWayCallChoosesUpToThreeContactsAndCallsThem() {
		HostPhone.install().contact(1, "张一", "13900000041").contact(2, "王二", "13900000042")
				.contact(3, "李三", "13900000043").contact(4, "赵四", "13900000044");
		loadContacts();
		// as the grid's 多方通话 tile opens it (AppGridTest)
		Intent tile = new Intent(RuntimeEnvironment.getApplication(), HBChooseContactApp.class).putExtra("ISMULTCALL", true);
		HBChooseContactApp chooser = open(HBChooseContactApp.class, tile);
		assertEquals("多方通话", text(chooser.getWindow().getDecorView(), R.id.tv_title));

		// the letter index: W shows its hint and selects 王二
		View index = chooser.findViewById(R.id.choose_index);
		float w = index.getHeight() * ("#ABCDEFGHIJKLMNOPQRSTUVW".length() - 0.5f) / 27;
		index.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, w, 0));
		assertEquals("W", chooser.letterTip.getText().toString());
		assertEquals(1, chooser.listView.getSelectedItemPosition());
		assertEquals("王二", ((CallGroup) chooser.contactAdapter.getItem(1)).appName);

		for (int i = 0; i < 4; i++) {
			tapRow(chooser, i);
		}
		assertEquals("最多支持3个联系人通话", dialogText());
		Idle.until(() -> true);
		assertEquals("确定(3)", text(chooser.getWindow().getDecorView(), R.id.btn_right_txt));
		chooser.findViewById(R.id.btn_right_txt).performClick();
		Intent call = shadowOf(chooser).getNextStartedActivity();
		assertEquals(HBCallBackView.class.getName(), call.getComponent().getClassName());
		List<?> list = (List<?>) call.getSerializableExtra("LIST");
		assertEquals(3, list.size());
		assertEquals("李三", ((CallGroup) list.get(0)).appName);
	}

	@Test
	public void groupSmsSearchesAndTakesOnlyMobileNumbers() {
		HostPhone.install().contact(11, "王芳", "13900000051").contact(12, "王府饭店", "01088886666")
				.contact(13, "李娜", "13900000053");
		loadContacts();
		// as the SMS list's 群发 opens it (SmsListTest)
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HBChooseContactApp.class).putExtra("ISMULTSMS", true);
		HBChooseContactApp chooser = open(HBChooseContactApp.class, intent);

		((EditText) chooser.findViewById(R.id.choose_search)).setText("wf");
		Idle.until(() -> chooser.contactAdapter.getCount() == 2);
		int landline = "王府饭店".equals(((CallGroup) chooser.contactAdapter.getItem(0)).appName) ? 0 : 1;
		tapRow(chooser, landline);
		assertEquals("只支持发送国内手机号码", dialogText());
		assertTrue(chooser.contactAdapter.getChosen().isEmpty());
		tapRow(chooser, 1 - landline);
		assertEquals(1, chooser.contactAdapter.getChosen().size());

		chooser.findViewById(R.id.btn_right_txt).performClick();
		Intent chat = shadowOf(chooser).getNextStartedActivity();
		assertEquals(HBChatAPP.class.getName(), chat.getComponent().getClassName());
		assertNull(chat.getStringExtra("PHONE"));
		assertEquals("王芳", MaxApplication.getInstance().callGroups.get(0).appName);
		assertEquals(1, MaxApplication.getInstance().selectedContacts.size());

		// from the chat's contact button (BACKTOSTART), going back returns to the chat
		HBChooseContactApp again = open(HBChooseContactApp.class, intent.putExtra("BACKTOSTART", true));
		again.findViewById(R.id.title_bar_left_layout).performClick();
		assertEquals(HBChatAPP.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void invitationGoesByTheSmsAppToTheChosenFriends() {
		Account account = TestAccount.logIn("13900004803");
		HostPhone.install().contact(21, "赵六", "13900000061").contact(22, "钱七", "13900000062")
				.contact(22, "钱七", "13900000063");
		loadContacts();
		// as the more list's 邀请好友 opens it
		InviteFriendApp invite = open(InviteFriendApp.class, new Intent(RuntimeEnvironment.getApplication(), InviteFriendApp.class));
		Idle.until(() -> invite.shareText != null);
		assertEquals("好友通过您的链接注册后，您可获赠通话时长", ((TextView) invite.labelGroup.getChildAt(0)).getText().toString());
		assertFalse(invite.isFinishing());
		invite.findViewById(R.id.btn_invite).performClick();
		MaxInviteFriend friends = open(MaxInviteFriend.class, shadowOf(invite).getNextStartedActivity());

		// 钱七 has two numbers: one is picked; 全选 adds 赵六's
		ListView list = (ListView) friends.findViewById(R.id.invite_list);
		list.performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		friends.findViewById(R.id.invite_select_all).performClick();
		friends.findViewById(R.id.invite_send).performClick();
		Intent sms = shadowOf(friends).getNextStartedActivity();
		assertEquals("smsto:13900000063;13900000061", sms.getDataString());
		assertEquals(invite.shareText, sms.getStringExtra("sms_body"));
		Idle.until(() -> Integer.valueOf(1).equals(ContactsPart.invitationsSent.get(account.nickname)));
	}

	@Test
	public void commonNumbersDialAndTheTicketLinesExplainBooking() {
		CommonlyUsed groups = open(CommonlyUsed.class, new Intent(RuntimeEnvironment.getApplication(), CommonlyUsed.class));
		ListView list = (ListView) groups.findViewById(R.id.commonly_list);
		assertEquals("紧急求助(4)", text(list.getAdapter().getView(0, null, list), R.id.text_info));
		list.performItemClick(null, 0, 0);
		CommonlyItemUsed numbers = open(CommonlyItemUsed.class, shadowOf(groups).getNextStartedActivity());
		assertEquals("紧急求助", text(numbers.getWindow().getDecorView(), R.id.tv_title));
		assertFalse(numbers.findViewById(R.id.btn_right_txt).isShown());
		ListView items = (ListView) numbers.findViewById(R.id.commonly_list);
		assertEquals("急救中心", text(items.getAdapter().getView(2, null, items), R.id.commonly_info));
		items.performItemClick(null, 2, 2);
		Intent call = shadowOf(numbers).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:120", call.getDataString());

		list.performItemClick(null, 2, 2);
		CommonlyItemUsed tickets = open(CommonlyItemUsed.class, shadowOf(groups).getNextStartedActivity());
		tickets.findViewById(R.id.btn_right_txt).performClick();
		assertEquals(tickets.getString(R.string.buy_ticket_dialog_content), dialogText());
	}
}
