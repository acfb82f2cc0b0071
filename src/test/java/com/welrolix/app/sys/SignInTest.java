package com.welrolix.app.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.view.TextListView;
import com.welrolix.stub.AccountPart;
import com.welrolix.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sqw.max.db.model.AppConfig;
import sqw.max.net.AccountLoginRequest;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	/** Logs a new account of the phone in, as the app keeps it; returns the stand-in's account. */
	static AccountPart.Account login(String phone) {
		StandInServer.start();
		AccountLoginRequest account = new AccountLoginRequest(phone, new Handler(Looper.getMainLooper()));
		account.run();
		AppConfig.setNickname(account.account);
		AppConfig.setSessionKey(account.password);
		return AccountPart.find(account.account);
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String message() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null || !dialog.isShowing() ? "" : ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
	}

	/** The "天天签到" tile opens the screen by its class, with no extras. */
	@Test
	public void signInOnceADayForPoints() {
		AccountPart.Account account = login("13900001201");
		HBEveryDaySignActivity sign = Robolectric.buildActivity(HBEveryDaySignActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HBEveryDaySignActivity.class)).setup().get();
		Idle.until(() -> text(sign, R.id.sign_status).startsWith("今天还没有签到") && text(sign, R.id.sign_points).equals("我的积分：0"));
		assertEquals(3, ((TextListView) sign.findViewById(R.id.sign_rules)).getChildCount());

		sign.findViewById(R.id.sign_btn).performClick();
		Idle.until(() -> message().equals("签到成功，获得10积分"));
		Idle.until(() -> text(sign, R.id.sign_points).equals("我的积分：10"));
		assertEquals("今天已签到，已连续签到1天\n签到累计获赠话费0元", text(sign, R.id.sign_status));
		assertFalse(sign.findViewById(R.id.sign_btn).isEnabled());
		assertEquals(10, account.points);
	}
}
