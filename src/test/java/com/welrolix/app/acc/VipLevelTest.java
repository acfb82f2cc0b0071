package com.welrolix.app.acc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.myapp.TestAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipLevelTest {
	@Test
	public void pagesOpenOnTheUserLevelAndTurn() {
		TestAccount.logIn("13800000311").level = 1;
		HBUseApp screen = Robolectric.buildActivity(HBUseApp.class, TestAccounts.fromMore(R.id.vip_grade)).setup().get();
		TextView level = (TextView) screen.findViewById(R.id.use_level);
		assertEquals("VIP1", level.getText().toString());
		screen.findViewById(R.id.right_img).performClick();
		assertEquals("VIP2", level.getText().toString());
		screen.findViewById(R.id.left_img).performClick();
		screen.findViewById(R.id.left_img).performClick();
		assertEquals("普通用户", level.getText().toString());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.left_img).getVisibility());

		screen.findViewById(R.id.btn_charge).performClick();
		assertEquals(HBFillListApp.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
