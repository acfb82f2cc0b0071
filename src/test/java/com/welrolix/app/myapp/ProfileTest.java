package com.welrolix.app.myapp;

import static com.welrolix.app.Views.start;
import static com.welrolix.app.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.stub.AccountPart.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sqw.max.net.PayItemsRequest2;

/** The account profile, opened from its registered Intent. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	private static View businessRow(Profile profile, String title) {
		LinearLayout rows = (LinearLayout) profile.findViewById(R.id.details_list_layout);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (text(rows.getChildAt(i), R.id.operation).equals(title)) {
				return rows.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + title);
	}

	@Test
	public void profileShowsTheAccountItsBusinessesAndLevelAndRefreshesFromTheMenu() {
		Account account = TestAccount.logIn("13900000701");
		account.balance = 12.5;
		account.level = 2;
		Profile profile = start(Profile.class);
		View root = profile.getWindow().getDecorView();
		Idle.until(() -> text(root, R.id.tv_title).startsWith("账号("));
		assertEquals("账号(" + account.nickname + ")", text(root, R.id.tv_title));
		assertEquals("12.50元", text(root, R.id.leave_money));
		assertEquals("VIP2", text(root, R.id.current_level));
		LinearLayout bar = (LinearLayout) profile.findViewById(R.id.progress_parent_layout);
		assertEquals(6, bar.getChildCount());
		assertEquals(View.VISIBLE, bar.getChildAt(1).findViewById(R.id.progress_fill).getVisibility());
		assertEquals(View.VISIBLE, bar.getChildAt(2).findViewById(R.id.progress_blank).getVisibility());

		View row = businessRow(profile, "去电显号：");
		assertEquals("尚未开通", text(row, R.id.show_incoming));
		PayItemsRequest2.values.clear();
		row.findViewById(R.id.open_coming_btn).performClick();
		Idle.until(() -> PayItemsRequest2.values.contains("XH5"));

		account.balance = 20;
		profile.findViewById(R.id.btn_right_with_backage).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		shadowOf((ListView) menu.getContentView().findViewById(R.id.drop_down_menu_list)).performItemClick(2);
		Idle.until(() -> text(root, R.id.leave_money).equals("20.00元"));
		assertFalse(menu.isShowing());

		profile.findViewById(R.id.btn_charge).performClick();
		Intent charge = shadowOf(profile).getNextStartedActivity();
		assertEquals(HBFillListApp.class.getName(), charge.getComponent().getClassName());
		assertTrue(charge.getBooleanExtra("CHARGE_SELF", false));
	}

}
