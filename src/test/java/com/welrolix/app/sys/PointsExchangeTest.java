package com.welrolix.app.sys;

import static com.welrolix.app.Views.dialogText;
import static com.welrolix.app.Views.next;
import static com.welrolix.app.Views.text;
import static com.welrolix.app.sys.Screens.login;
import static com.welrolix.app.sys.Screens.rechargeOffered;
import static com.welrolix.app.sys.Screens.startList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.game.app.model.OrderItem;
import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.acc.OpenningBussineeResult;
import com.welrolix.app.main.AppGridTest;
import com.welrolix.app.main.HBMainScreen;
import com.welrolix.app.main.MainScreenTest;
import com.welrolix.stub.AccountPart;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The grid's points tiles: each screen lists its own items, and an exchange is paid in points. */
@RunWith(RobolectricTestRunner.class)
public class PointsExchangeTest {
	/** Opens the screen from its tile on the grid, as the user does. */
	private static <T extends Activity> T startTile(Class<T> screen, String title, int listId) {
		HBMainScreen main = MainScreenTest.launch();
		Intent intent = AppGridTest.open(main, AppGridTest.openSecondPage(main), title);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return startList(screen, intent, listId);
	}

	private static String item(JF2SmsActivity screen, int position) {
		return ((OrderItem) ((ListView) screen.findViewById(R.id.exchange2sms_listview)).getAdapter().getItem(position)).text;
	}

	@Test
	public void pointsToSmsExchangesTheChosenItem() {
		AccountPart.Account account = login("13900001202", 1);
		account.points = 500;
		JF2SmsActivity sms = startTile(JF2SmsActivity.class, "积分兑短信", R.id.exchange2sms_listview);
		assertFalse(sms.isFinishing());
		assertEquals("积分兑短信", text(sms, R.id.tv_title));
		assertEquals("您当前的积分 500", text(sms, R.id.exchange2sms_userjf));
		assertEquals("450积分兑50条短信", item(sms, 1));

		shadowOf((ListView) sms.findViewById(R.id.exchange2sms_listview)).performItemClick(1);
		assertEquals("1", ((OrderItem) sms.itemList.get(1)).selected);
		assertEquals("0", ((OrderItem) sms.itemList.get(0)).selected);
		sms.findViewById(R.id.exchange2sms_order_btn).performClick();
		Intent result = next(sms);
		assertEquals(OpenningBussineeResult.class.getName(), result.getComponent().getClassName());
		assertEquals("兑换成功", result.getStringExtra("TITLE"));
		assertEquals("兑换成功：450积分兑50条短信", result.getStringExtra("DES"));
		assertEquals("账户余额0.00元，积分50", result.getStringExtra("BANLANCE"));
		assertEquals(List.of("JFDX50"), account.orders);
	}

	@Test
	public void pointsToChargeRefusedForWantOfPointsAndCallerIdExchanged() {
		AccountPart.Account account = login("13900001203", 1);
		JF2SmsActivity charge = startTile(JF2ChargeActivity.class, "积分兑话费", R.id.exchange2sms_listview);
		assertEquals("积分兑话费", text(charge, R.id.tv_title));
		assertEquals("1000积分兑1元话费", item(charge, 0));
		charge.findViewById(R.id.exchange2sms_order_btn).performClick();
		Idle.until(() -> dialogText().equals("积分不足，无法兑换"));
		assertNull(shadowOf(charge).getNextStartedActivity());
		assertFalse(charge.isFinishing());
		assertTrue(account.orders.isEmpty());

		account.points = 800;
		JF2SmsActivity call = startTile(JF2CallActivity.class, "积分兑去显", R.id.exchange2sms_listview);
		assertEquals("积分兑去显", text(call, R.id.tv_title));
		call.findViewById(R.id.exchange2sms_order_btn).performClick();
		assertEquals("兑换成功：800积分兑去显1个月", next(call).getStringExtra("DES"));
		assertEquals(0, account.points);
	}

	@Test
	public void pointsToKinshipPlanBelowVipOffersRechargeThenExchanges() {
		AccountPart.Account account = login("13900001204", 0);
		account.points = 3000;
		JF2KinshipActivity kinship = startTile(JF2KinshipActivity.class, "兑亲情套餐", R.id.exchange2sms_listview);
		assertEquals("兑亲情套餐", text(kinship, R.id.tv_title));
		assertEquals("您当前的积分 3000", text(kinship, R.id.exchange2sms_userjf));
		kinship.findViewById(R.id.exchange2sms_order_btn).performClick();
		rechargeOffered(kinship, kinship.pendingDialog);
		assertEquals(3000, account.points);

		login("13900001204", 1);
		JF2KinshipActivity vip = startList(JF2KinshipActivity.class, R.id.exchange2sms_listview);
		vip.findViewById(R.id.exchange2sms_order_btn).performClick();
		assertEquals("兑换成功：3000积分兑亲情套餐1个月", next(vip).getStringExtra("DES"));
		assertEquals(List.of("JFQQ1"), account.orders);
	}
}
