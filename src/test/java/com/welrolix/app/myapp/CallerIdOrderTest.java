package com.welrolix.app.myapp;

import static com.welrolix.app.Views.dialogText;
import static com.welrolix.app.Views.start;
import static com.welrolix.app.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.acc.OpenningBussineeResult;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.stub.AccountPart.Account;
import com.welrolix.stub.OrderPart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sqw.max.db.model.AppConfig;

/** The caller-ID order (去电显号), opened from its registered Intent. */
@RunWith(RobolectricTestRunner.class)
public class CallerIdOrderTest {
	private static OperationReserveActivity openOrder() {
		OperationReserveActivity order = start(OperationReserveActivity.class);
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
		assertEquals("订购成功：包月：5元/月，已开通自动续订", result.getStringExtra("DES"));
		assertTrue(result.getStringExtra("BANLANCE").contains("5.00元"));
		assertTrue(OrderPart.ordered(account, "1"));
	}

	@Test
	public void callerIdOrderOnAZeroBalanceIsRefused() {
		Account account = TestAccount.logIn("13900000703");
		AppConfig.setDeviceId("1");
		OperationReserveActivity order = openOrder();
		order.findViewById(R.id.btn_pay).performClick();
		Idle.until(() -> dialogText().startsWith("余额不足"));
		assertNull(shadowOf(order).getNextStartedActivity());
		assertFalse(OrderPart.ordered(account, "1"));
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

}
