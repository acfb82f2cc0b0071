package com.welrolix.app.sys;

import static com.welrolix.app.Views.dialogText;
import static com.welrolix.app.Views.start;
import static com.welrolix.app.Views.text;
import static com.welrolix.app.sys.Screens.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.view.TextListView;
import com.welrolix.stub.AccountPart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	/** The "天天签到" tile opens the screen by its class, with no extras. */
	@Test
	public void signInOnceADayForPoints() {
		AccountPart.Account account = login("13900001201", 0);
		HBEveryDaySignActivity sign = start(HBEveryDaySignActivity.class);
		Idle.until(() -> text(sign, R.id.sign_status).startsWith("今天还没有签到") && text(sign, R.id.sign_points).equals("我的积分：0"));
		assertEquals(3, ((TextListView) sign.findViewById(R.id.sign_rules)).getChildCount());

		sign.findViewById(R.id.sign_btn).performClick();
		Idle.until(() -> dialogText().equals("签到成功，获得10积分"));
		Idle.until(() -> text(sign, R.id.sign_points).equals("我的积分：10"));
		assertEquals("今天已签到，已连续签到1天\n签到累计获赠话费0元", text(sign, R.id.sign_status));
		assertFalse(sign.findViewById(R.id.sign_btn).isEnabled());
		assertEquals(10, account.points);
	}
}
