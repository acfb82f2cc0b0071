package com.welrolix.app.call;

import static com.welrolix.app.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolix.app.Idle;
import com.welrolix.app.Views;
import com.welrolix.app.R;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.app.util.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import sqw.max.db.model.SmsMessage;
import sqw.max.db.util.SmsStore;

/** The SMS list as it is opened: conversations, tap to chat, delete, group message, first-use tip. */
@RunWith(RobolectricTestRunner.class)
public class SmsListTest {
	static void store(String address, String body, String extra, long date) {
		SmsMessage sms = new SmsMessage();
		sms.setAddress(address);
		sms.setBody(body);
		sms.setExtra(extra);
		sms.setDate(String.valueOf(date));
		SmsStore.insertMessage(sms);
	}

	@Before
	public void setUp() {
		HostPhone.install().contact(1, "张三", "13900000011");
		long now = System.currentTimeMillis();
		store("13900000011", "在吗", null, now - 60000);
		store("13900000011", "明天见", null, now - 30000);
		store("13900000012,13900000013", "开会了", "1", now);
	}

	private static ActivityController<HBMessageApp> open() {
		Context app = RuntimeEnvironment.getApplication();
		return Robolectric.buildActivity(HBMessageApp.class, new Intent(app, HBMessageApp.class)).setup();
	}

	/** The list's row of the address, laid out in the list. */
	private static View row(HBMessageApp list, String address) {
		ViewGroup view = Views.laidOut((ViewGroup) list.messageListView);
		for (int i = 0; i < view.getChildCount(); i++) {
			View row = view.getChildAt(i);
			if (address.equals(((SmsMessage) row.findViewById(R.id.messageBodyTv).getTag()).getAddress())) {
				return row;
			}
		}
		return null;
	}

	@Test
	public void conversationsShowNameCountAndOpenTheChat() {
		HBMessageApp list = open().get();
		Idle.until(() -> list.messageAdapter.getCount() == 2);
		View single = row(list, "13900000011");
		assertEquals("张三", text(single, R.id.nameTv));
		assertEquals("(2)", text(single, R.id.numberTv));
		assertEquals(View.INVISIBLE, single.findViewById(R.id.messageFaileIv).getVisibility());
		View group = row(list, "13900000012,13900000013");
		assertEquals("13900000012,13900000013", text(group, R.id.nameTv));
		assertEquals("开会了", text(group, R.id.messageBodyTv));
		assertEquals(View.VISIBLE, group.findViewById(R.id.messageFaileIv).getVisibility());
		assertEquals(R.drawable.message_failed,
				shadowOf(((ImageView) group.findViewById(R.id.messageFaileIv)).getDrawable()).getCreatedFromResId());

		single.performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(HBChatAPP.class.getName(), intent.getComponent().getClassName());
		assertEquals("13900000011", intent.getStringExtra("PHONE"));

		// a message sent in the chat shows in the list behind it
		TestAccount.logIn("13900004411").balance = 1;
		HBChatAPP chat = Robolectric.buildActivity(HBChatAPP.class, intent).setup().get();
		((TextView) chat.findViewById(R.id.chat_input)).setText("好的");
		chat.findViewById(R.id.sendSMSBtn).performClick();
		Idle.until(() -> "(3)".equals(text(row(list, "13900000011"), R.id.numberTv)));
	}

	@Test
	public void deleteTipAndGroupMessage() {
		HBMessageApp list = open().get();
		Idle.until(() -> list.messageAdapter.getCount() == 2);

		// first use: the tip's second button turns it off for good
		LoadingDialog tip = (LoadingDialog) list.tipDialog;
		assertTrue(tip.isShowing());
		tip.findViewById(R.id.dialog_cancel).performClick();
		Idle.until(() -> !tip.isShowing());
		assertFalse(list.preferences.getBoolean("first_use_sms", true));
		assertNull(open().get().tipDialog);

		// a long press asks, the answer deletes the whole conversation
		row(list, "13900000011").performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		Idle.until(() -> list.messageAdapter.getCount() == 1);
		assertEquals(0, SmsStore.countByAddress("13900000011"));

		list.findViewById(R.id.btn_right_layout).performClick();
		Intent choose = shadowOf(list).getNextStartedActivity();
		assertEquals(HBChooseContactApp.class.getName(), choose.getComponent().getClassName());
		assertTrue(choose.getBooleanExtra("ISMULTSMS", false));
	}
}
