package com.welrolix.app.call;

import static com.welrolix.app.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.app.sys.HBInnerWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Customer service: the account's service contact, the advice page and the service line. */
@RunWith(RobolectricTestRunner.class)
public class SecretaryTest {
	@Test
	public void showsTheServiceContactOpensAdviceAndCalls() {
		String nickname = TestAccount.logIn("13900004431").nickname;
		SecretaryActivity screen = Robolectric.buildActivity(SecretaryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SecretaryActivity.class)).setup().get();
		Idle.until(() -> text(screen, R.id.btn_right_txt).equals("拨打客服"));
		assertTrue(text(screen, R.id.secretary_name).startsWith("专属客服："));
		assertTrue(text(screen, R.id.secretary_phone).matches("电话：400600000\\d"));

		screen.findViewById(R.id.btn_advice).performClick();
		Intent advice = shadowOf(screen).getNextStartedActivity();
		assertEquals(HBInnerWebView.class.getName(), advice.getComponent().getClassName());
		assertEquals("反馈有奖", advice.getStringExtra("title"));
		String url = advice.getStringExtra("url");
		assertTrue(url, url.startsWith("http://127.0.0.1:18090/feedback/"));
		assertTrue(url, url.contains("&account=" + nickname + "&pwd="));
		WebView page = Robolectric.buildActivity(HBInnerWebView.class, advice).setup().get().findViewById(R.id.inner_webview);
		Idle.until(() -> url.equals(shadowOf(page).getLastLoadedUrl()));

		screen.findViewById(R.id.btn_right_txt).performClick();
		Intent call = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4006000000", call.getDataString());
	}
}
