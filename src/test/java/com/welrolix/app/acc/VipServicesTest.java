package com.welrolix.app.acc;

import static com.welrolix.app.Views.dialogText;
import static com.welrolix.app.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.main.HBMainScreen;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.app.sys.OrderVipshipActivity;
import com.welrolix.stub.AccPart;
import com.welrolix.stub.AccountPart;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VipServicesTest {
	@Test
	public void aMemberSeesItsMonthAndTurnsItsSwitch() {
		AccountPart.Account account = TestAccount.logIn("13800000901");
		account.orders.add("VIP10");
		String end = LocalDate.now().plusDays(29).toString();
		String[][] businesses = AccPart.businesses(account);
		businesses[1][2] = "1";
		businesses[1][5] = "35";
		VIPServices screen = Robolectric.setupActivity(VIPServices.class);
		Idle.until(() -> end.equals(text(screen, R.id.vip_state)));
		Idle.until(() -> screen.findViewById(R.id.vip_status_page).getVisibility() == View.VISIBLE);
		assertEquals("VIP包月（剩余29天）\n有效期至" + end, text(screen, R.id.vip_status_page));
		assertEquals(View.GONE, screen.findViewById(R.id.vip_container).getVisibility());
		assertEquals("剩余35分钟", text(screen, R.id.vip_remaining));
		assertFalse(screen.vipSwitchOn);

		screen.findViewById(R.id.vip_switch).performClick();
		Idle.until(() -> screen.vipSwitchOn);
		assertEquals("0", businesses[0][4]);
	}

	@Test
	public void aNewAccountOrdersTheMonthAndSwitchesInternationalCalls() {
		AccountPart.Account account = TestAccount.logIn("13800000902");
		ActivityController<VIPServices> controller = Robolectric.buildActivity(VIPServices.class,
				TestAccounts.fromMore(R.id.vip_share)).setup();
		VIPServices screen = controller.get();
		Idle.until(() -> "未开通".equals(text(screen, R.id.vip_state)));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.vip_container).getVisibility());
		assertEquals("未开通", text(screen, R.id.vip_remaining));

		screen.findViewById(R.id.vip_second_switch).performClick();
		Idle.until(() -> screen.secondSwitchOn);
		assertEquals("1", AccPart.businesses(account)[3][0]);

		screen.findViewById(R.id.vip_switch).performClick();
		Idle.until(() -> "请先开通VIP包月".equals(dialogText()));
		assertFalse(screen.vipSwitchOn);

		screen.findViewById(R.id.vip_order_layout).performClick();
		assertEquals(OrderVipshipActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.loadingDialog.isShowing());
		controller.pause().resume();
		Idle.until(() -> !screen.loadingDialog.isShowing());
	}

	@Test
	public void openedFromTheBackgroundDialogItGoesBackToTheMainScreen() {
		TestAccount.logIn("13800000903");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VIPServices.class).putExtra("flag", true);
		VIPServices screen = Robolectric.buildActivity(VIPServices.class, intent).setup().get();
		screen.findViewById(R.id.title_bar_left_layout).performClick();
		assertEquals(HBMainScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
