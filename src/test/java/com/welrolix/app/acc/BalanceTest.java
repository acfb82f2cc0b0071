package com.welrolix.app.acc;

import static com.welrolix.app.Views.text;
import static com.welrolix.app.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.stub.AccountPart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BalanceTest {
	@Test
	public void balanceLevelAndPointsAreShownAndLeadOn() {
		AccountPart.Account account = TestAccount.logIn("13800000201");
		account.balance = 12.5;
		account.present = 3;
		account.level = 2;
		account.points = 40;
		HBQueryBalance screen = Robolectric.buildActivity(HBQueryBalance.class, TestAccounts.fromSettings("查询余额"))
				.setup().get();
		Idle.until(() -> text(screen, R.id.balance_points).length() > 0);
		assertEquals(account.nickname, text(screen, R.id.balance_nickname));
		assertEquals("￥12.50", text(screen, R.id.balance_leave));
		assertEquals("￥3.00", text(screen, R.id.balance_present));
		assertEquals("VIP2", text(screen, R.id.balance_level));
		assertEquals("40", text(screen, R.id.balance_points));
		assertEquals("本金余额：|￥12.50|", texts((View) screen.findViewById(R.id.balance_leave).getParent()));
		assertTrue(text(screen, R.id.balance_text).contains("积分40"));
		assertEquals(View.GONE, screen.findViewById(R.id.tv_show_date).getVisibility());

		screen.findViewById(R.id.btn_b_recharge).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(HBFillListApp.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("CHARGE_SELF", false));
		screen.findViewById(R.id.vip_freedom_lyout).performClick();
		assertEquals(HBUseApp.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
