package com.welrolix.app.acc;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.myapp.TestAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InternationalPaymentTest {
	@Test
	public void ratesAreListedPerCountry() {
		TestAccount.logIn("13800000601");
		InternationalCallPayment screen = Robolectric.setupActivity(InternationalCallPayment.class);
		ListView list = (ListView) screen.findViewById(R.id.rate_list);
		Idle.until(() -> list.getAdapter() != null);
		assertEquals("国际长途资费", ((TextView) screen.findViewById(R.id.rate_title)).getText().toString());
		assertEquals(2, ((LinearLayout) screen.findViewById(R.id.rate_labels)).getChildCount());
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("日本", ((TextView) row.findViewById(R.id.transacc_info_1)).getText().toString());
		assertEquals("1.59", ((TextView) row.findViewById(R.id.transacc_info_2)).getText().toString());
		assertEquals("0.69", ((TextView) row.findViewById(R.id.transacc_info_3)).getText().toString());
	}
}
