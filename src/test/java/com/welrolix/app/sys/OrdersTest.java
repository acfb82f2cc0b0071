package com.welrolix.app.sys;

import static com.welrolix.app.Views.next;
import static com.welrolix.app.Views.start;
import static com.welrolix.app.sys.Screens.login;
import static com.welrolix.app.sys.Screens.rechargeOffered;
import static com.welrolix.app.sys.Screens.startList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.acc.VIPServices;
import com.welrolix.app.call.HBChatAPP;
import com.welrolix.app.view.TextListView;
import com.welrolix.stub.AccountPart;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Packages bought with money: refused on a zero balance, ordered once a test has set a balance. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	@Test
	public void kinshipPlanBelowVipOffersRecharge() {
		login("13900001211", 0).balance = 10;
		OrderKinshipActivity kinship = startList(OrderKinshipActivity.class, R.id.mylistview);
		kinship.findViewById(R.id.order_kinship_btn).performClick();
		rechargeOffered(kinship, kinship.pendingDialog);
	}

	@Test
	public void kinshipPlanOrderedOnceThenAlreadyOrdered() {
		AccountPart.Account account = login("13900001212", 1);
		OrderKinshipActivity kinship = startList(OrderKinshipActivity.class, R.id.mylistview);
		assertFalse(kinship.isFinishing());
		assertEquals(2, ((TextListView) kinship.findViewById(R.id.order_kinship_textlist)).getChildCount());
		kinship.findViewById(R.id.order_kinship_btn).performClick();
		Idle.until(() -> "余额不足，请充值后再订购".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(kinship).getNextStartedActivity());

		account.balance = 10;
		shadowOf((ListView) kinship.findViewById(R.id.mylistview)).performItemClick(1);
		kinship.findViewById(R.id.order_kinship_btn).performClick();
		Intent result = next(kinship);
		assertEquals("订购成功：亲情套餐10元/月(含60分钟)", result.getStringExtra("DES"));
		assertEquals(0, result.getIntExtra("ERRORCODE", -1));
		kinship.findViewById(R.id.order_kinship_btn).performClick();
		assertEquals("已订购", next(kinship).getStringExtra("TITLE"));
		assertEquals(0.0, account.balance, 0);
	}

	@Test
	public void smsPackOrderedWithoutRenewal() {
		AccountPart.Account account = login("13900001213", 1);
		account.balance = 5;
		HBChatAPP chat = start(HBChatAPP.class);
		chat.findViewById(R.id.click1).performClick();
		OrderSmsActivity sms = startList(OrderSmsActivity.class, next(chat), R.id.ordersms_mylistview);
		((CheckBox) sms.findViewById(R.id.ordersms_check)).setChecked(false);
		sms.findViewById(R.id.ordersms_order_btn).performClick();
		Intent result = next(sms);
		assertEquals("订购成功：3元包100条短信", result.getStringExtra("DES"));
		assertTrue(result.hasExtra("RSCODE"));
		assertEquals(List.of("DXB3"), account.orders);
	}

	@Test
	public void vipMonthlyWithAutoPayToggle() {
		AccountPart.Account account = login("13900001214", 0);
		VIPServices services = start(VIPServices.class);
		services.findViewById(R.id.vip_order_layout).performClick();
		OrderVipshipActivity vip = startList(OrderVipshipActivity.class, next(services), R.id.mylistview);
		assertFalse(vip.isFinishing());
		ListView list = (ListView) vip.findViewById(R.id.mylistview);
		assertEquals("\uffe510", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tabview_item3_price)).getText().toString());
		shadowOf(list).performItemClick(0);
		Idle.until(() -> "余额不足，请充值后再订购".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, account.level);

		vip.findViewById(R.id.vip_autopay_layout).performClick();
		assertEquals(0, vip.viewMode);
		assertEquals(R.drawable.display_not, shadowOf(vip.findViewById(R.id.vip_aotupayment).getBackground()).getCreatedFromResId());
		account.balance = 10;
		shadowOf(list).performItemClick(0);
		assertEquals("订购成功：VIP包月", next(vip).getStringExtra("DES"));
		assertEquals(1, account.level);
	}
}
