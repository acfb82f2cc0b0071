package com.welrolix.app.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.fill.HBFillListApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpeningResultTest {
	private static OpenningBussineeResult open(String codeKey, int code) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenningBussineeResult.class)
				.putExtra("TITLE", "开通结果").putExtra("BANLANCE", "余额0.00元").putExtra("DETAIL", "VIP包月")
				.putExtra("DES", "开通成功").putExtra(codeKey, code);
		return Robolectric.buildActivity(OpenningBussineeResult.class, intent).setup().get();
	}

	@Test
	public void anOpenedBusinessIsConfirmed() {
		OpenningBussineeResult screen = open("ERRORCODE", 0);
		assertEquals("开通结果", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("开通成功", ((TextView) screen.findViewById(R.id.result_des)).getText().toString());
		assertEquals("余额0.00元", ((TextView) screen.findViewById(R.id.result_balance)).getText().toString());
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
