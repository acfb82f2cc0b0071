package com.welrolix.app.acc;

import static com.welrolix.app.Views.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.preference.PreferenceManager;
import android.widget.EditText;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.stub.AccountPart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sqw.max.db.model.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordTest {
	private HBAccUpdatePwdApp open() {
		return Robolectric.buildActivity(HBAccUpdatePwdApp.class, TestAccounts.fromSettings("修改密码")).setup().get();
	}

	private static void submit(HBAccUpdatePwdApp screen, String pwd, String again) {
		((EditText) screen.findViewById(R.id.new_pwd)).setText(pwd);
		((EditText) screen.findViewById(R.id.renew_pwd)).setText(again);
		screen.findViewById(R.id.btn_right_txt).performClick();
	}

	@Test
	public void newPasswordIsSentAndKept() {
		AccountPart.Account account = TestAccount.logIn("13800000101");
		HBAccUpdatePwdApp screen = open();
		assertEquals(account.password, ((EditText) screen.findViewById(R.id.old_pwd)).getText().toString());
		submit(screen, "778899", "778899");
		Idle.until(() -> "密码修改成功".equals(dialogText()));
		assertEquals("778899", account.password);
		assertEquals("778899", AppConfig.getSessionKey());
		assertEquals("778899", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString("pwd", ""));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		Idle.until(screen::isFinishing);
	}

	@Test
	public void emptyOrDifferingPasswordsAreNotSent() {
		AccountPart.Account account = TestAccount.logIn("13800000102");
		String password = account.password;
		HBAccUpdatePwdApp screen = open();
		submit(screen, "", "");
		assertEquals("输入的新密码为空，请重新输入。", dialogText());
		submit(screen, "112233", "112234");
		assertEquals("您输入的修改密码不一致，请核对后再修改。", dialogText());
		assertEquals(password, account.password);
		assertFalse(screen.isFinishing());
	}
}
