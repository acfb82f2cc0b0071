package com.welrolix.app.sys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.view.MaxPushDialog;
import com.welrolix.stub.AccountPart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import sqw.max.db.model.SmsMessage;
import sqw.max.db.util.SmsStore;

@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
	private static String unread(View row) {
		TextView count = (TextView) row.findViewById(R.id.unread_num);
		return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
	}

	@Test
	public void noticesArriveInTheOpenCentreWhoseCategoriesCountOpenAndDeleteAndWhoseSmsListIsEdited() {
		Intent tile = Screens.tile("13700600001", "消息中心");
		AccountPart.Account account = AccountPart.find("13700600001");
		long yesterday = System.currentTimeMillis() / 1000 - 86400;
		AccountPart.notice(account, "news", "话费新政", "通话更便宜", "", "", yesterday);
		AccountPart.notice(account, "news", "节日活动", "送话费", "", "", yesterday);
		AccountPart.notice(account, "busi", "充值优惠", "充一百送二十", "", "", yesterday);
		SmsMessage sms = new SmsMessage();
		sms.setAddress("13800000009");
		sms.setDate(String.valueOf(System.currentTimeMillis()));
		sms.setBody("你好");
		SmsStore.insertMessage(sms);

		HBComMessageApp app = Robolectric.buildActivity(HBComMessageApp.class, tile).setup().get();
		assertEquals(null, app.container.findViewWithTag("news"));
		Screens.poll(4);
		Idle.until(() -> app.container.findViewWithTag("news") != null);
		SharedPreferences prefs = app.prefs;
		View news = app.container.findViewWithTag("news");
		assertEquals("2", unread(news));
		assertEquals("1", unread(app.container.findViewWithTag("busi")));

		news.performClick();
		assertEquals("", unread(news));
		assertEquals(0, prefs.getInt("msgnews", -1));
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(HBNewsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("news", open.getStringExtra("type"));

		app.container.findViewWithTag("busi").performLongClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		assertEquals(null, app.container.findViewWithTag("busi"));
		assertEquals(0, SmsStore.queryMessagesByType("busi").size());
		assertEquals(1, prefs.getInt("msg_sum", 0));

		int row = app.listView.getHeaderViewsCount();
		Idle.until(() -> app.listView.getChildCount() > row);
		assertEquals("13800000009", ((TextView) app.listView.getChildAt(row).findViewById(R.id.msg_list_phone)).getText());
		app.listView.performItemClick(null, row, row);
		Intent push = shadowOf(app).getNextStartedActivity();
		assertEquals(MaxPushDialog.class.getName(), push.getComponent().getClassName());
		assertEquals("13800000009", push.getStringExtra("PushPacket"));

		app.findViewById(R.id.btn_right_txt).performClick();
		app.listView.performItemClick(null, row, row);
		assertEquals("删除(1)", app.deleteButton.getText().toString());
		app.deleteButton.performClick();
		assertEquals(0, app.adapter.getCount());
		assertEquals(0, SmsStore.countByAddress("13800000009"));
		assertEquals(View.GONE, app.deleteBar.getVisibility());
	}
}
