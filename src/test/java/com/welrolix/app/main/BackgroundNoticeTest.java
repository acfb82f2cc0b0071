package com.welrolix.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.stub.AccountPart;
import com.welrolix.stub.MainPart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** BackstageService: the poll of /pull, the push notification and the recharge dialog in the background. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundNoticeTest {
	@Test
	public void pollCountsNoticesAndPostsTheBusinessOneWithItsRechargeDialogInTheBackground() {
		AccountPart.Account account = TestAccount.logIn("13900005101");
		account.notices.add(new String[] { "busi", "话费优惠", "充50送50", "", String.valueOf(System.currentTimeMillis() / 1000),
				"http://127.0.0.1:18090/main/pic/5.png", "充值", "10000", "消息中心" });
		BackstageService service = Robolectric.buildService(BackstageService.class).create().get();
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Idle.until(() -> ShadowDialog.getLatestDialog() != null && shadowOf(notifications).size() == 1
				&& MainPart.reports.contains("notice2:arrived"));

		Notification posted = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("充50送50", posted.tickerText.toString());
		assertEquals(HBMainScreen.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
		SharedPreferences unread = app.getSharedPreferences("unread_num", 0);
		assertEquals(2, unread.getInt("msg_sum", 0));
		assertEquals(1, unread.getInt("msgbusi", 0));

		Dialog recharge = ShadowDialog.getLatestDialog();
		assertEquals("充值", ((TextView) recharge.findViewById(R.id.recharge)).getText().toString());
		recharge.findViewById(R.id.recharge).performClick();
		Intent fill = shadowOf(service).getNextStartedActivity();
		assertEquals(HBFillListApp.class.getName(), fill.getComponent().getClassName());
		assertTrue(fill.getBooleanExtra("CHARGE_SELF", false) && fill.getBooleanExtra("flag", false));
		Idle.until(() -> MainPart.reports.contains("notice2:fillPage"));

		service.showRechargeDialog();
		ShadowDialog.getLatestDialog().cancel();
		Idle.until(() -> MainPart.reports.contains("notice2:closeWindow"));
		assertTrue(!recharge.isShowing());
	}

	@Test
	public void polledNoticesMarkTheMessageCentreTileOfTheOpenGrid() {
		TestAccount.logIn("13900005102");
		HBMainScreen screen = MainScreenTest.launch();
		AppGridTest.openGrid(screen, 7);
		MaxAppScreen tab = (MaxAppScreen) screen.getSupportFragmentManager().findFragmentByTag("save");
		Robolectric.buildService(BackstageService.class).create();
		Idle.until(() -> {
			GridView grid = (GridView) tab.flipper.getChildAt(0);
			View tile = grid.getChildCount() == 7 ? grid.getChildAt(AppGridTest.titles(grid).indexOf("消息中心")) : null;
			return tile != null && shadowOf(((ImageView) tile.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId() == R.drawable.app_news_come_icon;
		});
	}
}
