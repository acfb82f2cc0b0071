package com.welrolix.app.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.app.sys.JF2SmsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sqw.max.db.model.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class OpeningResultTest {
	private static OpenningBussineeResult open(String codeKey, int code) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenningBussineeResult.class)
				.putExtra("TITLE", "开通结果").putExtra("BANLANCE", "余额0.00元").putExtra("DETAIL", "VIP包月")
				.putExtra("DES", "开通成功").putExtra(codeKey, code);
		return Robolectric.buildActivity(OpenningBussineeResult.class, intent).setup().get();
	}

	@Test
	public void anExchangeOrderedOnThePointsScreenIsConfirmed() {
		TestAccount.logIn("13800001001").points = 500;
		AppConfig.setDeviceId("1");
		JF2SmsActivity order = Robolectric.setupActivity(JF2SmsActivity.class);
		ListView items = (ListView) order.findViewById(R.id.exchange2sms_listview);
		Idle.until(() -> items.getAdapter() != null && items.getAdapter().getCount() > 0);
		order.findViewById(R.id.exchange2sms_order_btn).performClick();
		Idle.until(() -> shadowOf(order).peekNextStartedActivity() != null);
		OpenningBussineeResult screen = Robolectric.buildActivity(OpenningBussineeResult.class,
				shadowOf(order).getNextStartedActivity()).setup().get();
		assertEquals("兑换成功", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("兑换成功：200积分兑20条短信", ((TextView) screen.findViewById(R.id.result_des)).getText().toString());
		assertEquals("账户余额0.00元，积分300", ((TextView) screen.findViewById(R.id.result_balance)).getText().toString());
		screen.findViewById(R.id.confirm_btn).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aFailedOrderLeadsToRecharge() {
		OpenningBussineeResult screen = open("RSCODE", -1);
		Button confirm = (Button) screen.findViewById(R.id.confirm_btn);
		assertEquals("立即充值", confirm.getText().toString());
		confirm.performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(HBFillListApp.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("CHARGE_SELF", false));
	}
}
