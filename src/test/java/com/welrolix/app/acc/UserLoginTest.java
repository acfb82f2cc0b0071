package com.welrolix.app.acc;

import static com.welrolix.app.Views.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import java.util.ArrayList;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.main.SQWSettings;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.app.tools.HBHelpActivity;
import com.welrolix.stub.AccountPart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import sqw.max.MaxApplication;
import sqw.max.db.model.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {
	/** The login screen as checkLogin opens it for an account whose session is gone. */
	private static UserLoginApp openFromCheckLogin(String phone) {
		TestAccount.logIn(phone);
		AppConfig.setSessionKey("");
		HBHelpActivity host = Robolectric.setupActivity(HBHelpActivity.class);
		assertFalse(MaxApplication.getInstance().checkLogin(host));
		Intent intent = shadowOf(host).getNextStartedActivity();
		return Robolectric.buildActivity(UserLoginApp.class, intent).setup().get();
	}

	private static void login(UserLoginApp screen, String password) {
		((EditText) screen.findViewById(R.id.login_pwd)).setText(password);
		screen.findViewById(R.id.btn_right_txt).performClick();
	}

	@Test
	public void loginKeepsTheSessionAndAsksForThePhone() {
		UserLoginApp screen = openFromCheckLogin("13800000701");
		AccountPart.Account account = AccountPart.find("13800000701");
		assertEquals(account.nickname, ((EditText) screen.findViewById(R.id.login_account)).getText().toString());
		login(screen, account.password);
		Idle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(account.password, AppConfig.getSessionKey());
		assertTrue(MaxApplication.getInstance().isLoggedIn());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(intent -> "login_success_action".equals(intent.getAction())));

		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		EditText phone = (EditText) shadowOf(ask).getView();
		phone.setText("1390000");
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("手机号不规范!", dialogText());
		phone.setText("13900000701");
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("13900000701", AppConfig.getAccountId());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aFailedLoginShowsTheServersMessageAndKeepsTheAccount() {
		UserLoginApp screen = openFromCheckLogin("13800000702");
		login(screen, "000000x");
		Idle.until(() -> "密码错误".equals(dialogText()));
		assertFalse(MaxApplication.getInstance().isLoggedIn());
		assertFalse(screen.isFinishing());
		((EditText) screen.findViewById(R.id.login_account)).setText("13800000799");
		login(screen, "000000x");
		Idle.until(() -> "账号错误".equals(dialogText()));
		assertEquals(AccountPart.find("13800000702").nickname, AppConfig.getNickname());
	}

	@Test
	public void switchingAccountDropsThePreviousAccountsData() {
		AccountPart.Account account = TestAccount.logIn("13800000703");
		MaxApplication.getInstance().notifyMessages = new ArrayList();
		UserLoginApp screen = Robolectric.buildActivity(UserLoginApp.class, TestAccounts.fromSettings("切换账号")).setup()
				.get();
		login(screen, account.password);
		Idle.until(() -> MaxApplication.getInstance().notifyMessages == null);
		SQWSettings.switchingAccount = false;
	}

	@Test
	public void forgottenPasswordIsSentBySms() {
		UserLoginApp screen = openFromCheckLogin("13800000704");
		screen.findViewById(R.id.forgot_pwd_link).performClick();
		Idle.until(() -> dialogText().startsWith("密码将以短信发送到"));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		Idle.until(() -> dialogText().startsWith("密码已发送到"));
		assertEquals(1, AccountPart.find("13800000704").sms.size());
	}
}
