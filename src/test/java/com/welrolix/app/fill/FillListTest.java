package com.welrolix.app.fill;

import static com.welrolix.app.Views.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.acc.TestAccounts;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.stub.AccPart;
import com.welrolix.stub.AccountPart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FillListTest {
	@Test
	public void anOrderedAmountStaysUnpaid() {
		AccountPart.Account account = TestAccount.logIn("13800000501");
		Intent intent = TestAccounts.fromMore(R.id.recharge_layout);
		assertTrue(intent.getBooleanExtra("CHARGE_SELF", false));
		HBFillListApp screen = Robolectric.buildActivity(HBFillListApp.class, intent).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.fill_amount_list);
		assertEquals(4, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		Idle.until(() -> dialogText().endsWith("未支付"));
		String[] order = AccPart.orders.get(AccPart.orders.size() - 1);
		assertEquals("13800000501", order[1]);
		assertTrue(order[2], order[2].endsWith("*30"));
		assertEquals("订单" + order[0] + "未支付", dialogText());
		assertEquals(0, account.balance, 0);
	}
}
