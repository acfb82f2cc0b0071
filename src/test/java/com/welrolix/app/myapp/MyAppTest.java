package com.welrolix.app.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.acc.OpenningBussineeResult;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.util.LoadingDialog;
import com.welrolix.stub.AccountPart.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import sqw.max.db.model.AppConfig;
import sqw.max.net.PayItemsRequest2;

/** The account profile, the caller-ID order, the ticket redial and its tips, each from its Intent. */
@RunWith(RobolectricTestRunner.class)
public class MyAppTest {
	private static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static LoadingDialog dialog() {
		return (LoadingDialog) ShadowDialog.getLatestDialog();
	}

	private static View businessRow(Profile profile, String title) {
		LinearLayout rows = (LinearLayout) profile.findViewById(R.id.details_list_layout);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (text(rows.getChildAt(i), R.id.operation).equals(title)) {
				return rows.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + title);
	}

	@Test
	public void profileShowsTheAccountItsBusinessesAndLevelAndRefreshesFromTheMenu() {
		Account account = TestAccount.logIn("13900000701");
		account.balance = 12.5;
		account.level = 2;
		Profile profile = open(Profile.class);
		View root = profile.getWindow().getDecorView();
		Idle.until(() -> text(root, R.id.tv_title).startsWith("账号("));
		assertEquals("账号(" + account.nickname + ")", text(root, R.id.tv_title));
		assertEquals("12.50元", text(root, R.id.leave_money));
		assertEquals("VIP2", text(root, R.id.current_level));
		LinearLayout bar = (LinearLayout) profile.findViewById(R.id.progress_parent_layout);
		assertEquals(6, bar.getChildCount());
		assertEquals(View.VISIBLE, bar.getChildAt(1).findViewById(R.id.progress_fill).getVisibility());
		assertEquals(View.VISIBLE, bar.getChildAt(2).findViewById(R.id.progress_blank).getVisibility());

		View row = businessRow(profile, "去电显号：");
		assertEquals("尚未开通", text(row, R.id.show_incoming));
		PayItemsRequest2.values.clear();
		row.findViewById(R.id.open_coming_btn).performClick();
		Idle.until(() -> PayItemsRequest2.values.contains("XH5"));

		account.balance = 20;
		profile.findViewById(R.id.btn_right_with_backage).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		shadowOf((ListView) menu.getContentView().findViewById(R.id.drop_down_menu_list)).performItemClick(2);
		Idle.until(() -> text(root, R.id.leave_money).equals("20.00元"));
		assertFalse(menu.isShowing());

		profile.findViewById(R.id.btn_charge).performClick();
		Intent charge = shadowOf(profile).getNextStartedActivity();
		assertEquals(HBFillListApp.class.getName(), charge.getComponent().getClassName());
		assertTrue(charge.getBooleanExtra("CHARGE_SELF", false));
	}

	private static OperationReserveActivity openOrder() {
		OperationReserveActivity order = open(OperationReserveActivity.class);
		Idle.until(() -> order.payButton.getVisibility() == View.VISIBLE);
		return order;
	}

	@Test
	public void callerIdOrderOpensTheBusinessAndShowsTheResult() {
		Account account = TestAccount.logIn("13900000702");
		account.balance = 10;
		AppConfig.setDeviceId("1");
		OperationReserveActivity order = openOrder();
		assertEquals(2, order.mealLayout.getChildCount());
		order.findViewById(R.id.btn_pay).performClick();
		Idle.until(() -> shadowOf(order).peekNextStartedActivity() != null);
		Intent result = shadowOf(order).getNextStartedActivity();
		assertEquals(OpenningBussineeResult.class.getName(), result.getComponent().getClassName());
		assertEquals("订购成功", result.getStringExtra("TITLE"));
		assertTrue(result.getStringExtra("BANLANCE").contains("5.00元"));
		assertTrue(account.orders.contains("XH5"));
	}

	@Test
	public void callerIdOrderOnAZeroBalanceIsRefused() {
		Account account = TestAccount.logIn("13900000703");
		AppConfig.setDeviceId("1");
		OperationReserveActivity order = openOrder();
		order.findViewById(R.id.btn_pay).performClick();
		Idle.until(() -> dialog().isShowing() && text(dialog().getWindow().getDecorView(), R.id.dialog_message)
				.startsWith("余额不足"));
		assertNull(shadowOf(order).getNextStartedActivity());
		assertTrue(account.orders.isEmpty());
		assertFalse(order.isFinishing());
	}

	@Test
	public void callerIdOrderIsForVipsOnly() {
		TestAccount.logIn("13900000704");
		AppConfig.setDeviceId("0");
		OperationReserveActivity order = openOrder();
		order.findViewById(R.id.btn_pay).performClick();
		assertEquals("VIP专属功能，升级即可开启", text(order.vipDialog.getWindow().getDecorView(), R.id.dialog_message));
		order.vipDialog.findViewById(R.id.dialog_cancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(HBFillListApp.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
		assertTrue(order.isFinishing());
	}

	private static View stopButton(ShadowWindowManagerImpl windows) {
		for (View view : windows.getViews()) {
			if (view instanceof TextView && "停止拨号".equals(((TextView) view).getText().toString())) {
				return view;
			}
		}
		return null;
	}

	@Test
	public void ticketRedialPicksALineAndLoopsUntilStopped() {
		AppConfig.setDeviceId("0");
		SpringTransportApp app = open(SpringTransportApp.class);
		app.findViewById(R.id.phone_number).performClick();
		shadowOf(dialog().getListView()).performItemClick(1);
		assertEquals("02195100001", text(app.getWindow().getDecorView(), R.id.phone_number));
		assertFalse(app.dialog.isShowing());

		app.findViewById(R.id.phone_number).performLongClick();
		((EditText) dialog().findViewById(R.id.dialog_input)).setText("01012345678");
		dialog().findViewById(R.id.dialog_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("01012345678", text(app.getWindow().getDecorView(), R.id.phone_number));

		app.findViewById(R.id.start_call).performClick();
		dialog().findViewById(R.id.dialog_cancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(HBFillListApp.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		AppConfig.setDeviceId("1");
		app.findViewById(R.id.start_call).performClick();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(LoopCallService.class.getName(), start.getComponent().getClassName());
		assertEquals("01012345678", start.getStringExtra("phone_number"));

		Application context = RuntimeEnvironment.getApplication();
		shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ServiceController<LoopCallService> loop = Robolectric.buildService(LoopCallService.class, start).create()
				.startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("tel:01012345678", shadowOf(context).getNextStartedActivity().getDataString());
		TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Intent.ACTION_CALL, shadowOf(context).getNextStartedActivity().getAction());

		ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
		View stop = stopButton(windows);
		stop.performClick();
		assertEquals(LoopCallService.class.getName(), shadowOf(context).getNextStoppedService().getComponent()
				.getClassName());
		assertNull(stopButton(windows));
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(context).getNextStartedActivity());
		loop.destroy();
	}

	@Test
	public void tipsOpenFromTheRedialScreenAndClose() {
		SpringTransportApp app = open(SpringTransportApp.class);
		app.findViewById(R.id.tips_for_help).performClick();
		Intent tips = shadowOf(app).getNextStartedActivity();
		TipsHelpActivity help = Robolectric.buildActivity(TipsHelpActivity.class, tips).setup().get();
		assertEquals("电话订票流程", text(help.getWindow().getDecorView(), R.id.tv_title));
		assertTrue(text(help.getWindow().getDecorView(), R.id.content).contains("电话订票可预订"));
		help.findViewById(R.id.title_bar_left_layout).performClick();
		assertTrue(help.isFinishing());
	}
}
