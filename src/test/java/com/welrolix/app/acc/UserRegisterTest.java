package com.welrolix.app.acc;

import static com.welrolix.app.Views.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.app.tools.HBHelpActivity;
import com.welrolix.stub.AccountPart;
import com.welrolix.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sqw.max.MaxApplication;
import sqw.max.db.model.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class UserRegisterTest {
	/** The register screen as checkLogin opens it on a phone without an account. */
	private static UserRegisterApp openFromCheckLogin() {
		StandInServer.start();
		HBHelpActivity host = Robolectric.setupActivity(HBHelpActivity.class);
		assertFalse(MaxApplication.getInstance().checkLogin(host));
		Intent intent = shadowOf(host).getNextStartedActivity();
		return Robolectric.buildActivity(UserRegisterApp.class, intent).setup().get();
	}

	private static void register(UserRegisterApp screen, String phone) {
		((EditText) screen.findViewById(R.id.register_phone)).setText(phone);
		screen.findViewById(R.id.manually_register).performClick();
	}

	@Test
	public void registeringSetsUpTheAccount() {
		UserRegisterApp screen = openFromCheckLogin();
		register(screen, "13800000801");
		Idle.until(() -> "13800000801".equals(AppConfig.getAccountId()));
		AccountPart.Account account = AccountPart.find("13800000801");
		assertEquals(account.nickname, AppConfig.getNickname());
		assertEquals(account.password, AppConfig.getSessionKey());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void termsNotTickedRegistersNothing() {
		UserRegisterApp screen = openFromCheckLogin();
		screen.findViewById(R.id.server_check_box).performClick();
		register(screen, "13800000802");
		assertEquals("请阅读并同意服务条款，才能继续注册！", dialogText());
		assertNull(AccountPart.find("13800000802"));
	}

	@Test
	public void aRegisteredPhoneGoesToLogin() {
		TestAccount.logIn("13800000803");
		AppConfig.setNickname("");
		UserRegisterApp screen = openFromCheckLogin();
		register(screen, "13800000803");
		Idle.until(screen::isFinishing);
		assertEquals("13800000803", AppConfig.getAccountId());
		assertEquals(UserLoginApp.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
