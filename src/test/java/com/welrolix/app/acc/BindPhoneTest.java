package com.welrolix.app.acc;

import static com.welrolix.app.Views.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.stub.AccPart;
import com.welrolix.stub.AccountPart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sqw.max.db.model.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
	private static void type(BindPhoneNumber screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void newPhoneIsBoundWithTheCaptchaSentToIt() {
		AccountPart.Account account = TestAccount.logIn("13800000401");
		BindPhoneNumber screen = Robolectric.setupActivity(BindPhoneNumber.class);
		LinearLayout info = (LinearLayout) screen.findViewById(R.id.bind_info);
		Idle.until(() -> info.getChildCount() == 3);
		assertEquals("当前绑定手机：13800000401", ((TextView) info.getChildAt(0)).getText().toString());

		type(screen, R.id.pwd, account.password);
		type(screen, R.id.e_pn, "13900000401");
		screen.findViewById(R.id.btn_getcapa).performClick();
		Idle.until(() -> screen.findViewById(R.id.btn_bindfinish).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, screen.findViewById(R.id.e_pn).getVisibility());
		assertEquals("验证码已发送到13900000401", dialogText());

		type(screen, R.id.getpacha, AccPart.captchas.get("13900000401"));
		screen.findViewById(R.id.btn_bindfinish).performClick();
		Idle.until(() -> "13900000401".equals(AppConfig.getAccountId()));
		assertEquals("13900000401", account.phone);
		assertTrue(dialogText().startsWith("绑定成功"));
	}

	@Test
	public void wrongPasswordOrCaptchaBindsNothing() {
		AccountPart.Account account = TestAccount.logIn("13800000402");
		BindPhoneNumber screen = Robolectric.setupActivity(BindPhoneNumber.class);
		type(screen, R.id.pwd, "wrong");
		type(screen, R.id.e_pn, "13900000402");
		screen.findViewById(R.id.btn_getcapa).performClick();
		Idle.until(() -> "密码错误".equals(dialogText()));
		assertEquals(View.GONE, screen.findViewById(R.id.btn_bindfinish).getVisibility());

		type(screen, R.id.getpacha, "12345");
		screen.findViewById(R.id.btn_bindfinish).performClick();
		assertEquals("您输入的验证码格式不对", dialogText());
		assertEquals("13800000402", account.phone);
	}

	@Test
	public void forgottenPasswordIsSentBySms() {
		AccountPart.Account account = TestAccount.logIn("13800000403");
		BindPhoneNumber screen = Robolectric.setupActivity(BindPhoneNumber.class);
		screen.findViewById(R.id.forgot_pwd).performClick();
		Idle.until(() -> dialogText().startsWith("密码将以短信发送到"));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		Idle.until(() -> dialogText().startsWith("密码已发送到"));
		assertEquals("您的账号" + account.nickname + "的密码是" + account.password, account.sms.get(0));
	}
}
