package com.welrolix.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.acc.UserRegisterApp;
import com.welrolix.app.call.HostPhone;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.app.tools.ContactManager;
import com.welrolix.stub.AccountPart;
import com.welrolix.stub.MainPart;
import com.welrolix.stub.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sqw.max.db.model.AppConfig;
import sqw.max.net.AccountLoginRequest;

/** The account flows of the start (MainMessageHandler) and the contacts jobs of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupFlowsTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@After
	public void clearCards() {
		MainPart.cards.clear();
	}

	@Test
	public void phoneNumberIsRegisteredAndItsAccountLoaded() {
		StandInServer.start();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+8613900005301");
		HBMainScreen screen = MainScreenTest.launch();
		Idle.until(() -> screen.couponPopup != null && app.getSharedPreferences("unread_num", 0).getInt("msg_sum", 0) == 1
				&& AppConfig.getAccountId().length() > 0);
		AccountPart.Account account = AccountPart.find("13900005301");
		assertEquals(account.nickname, AppConfig.getNickname());
		assertEquals(account.password, AppConfig.getSessionKey());
		assertEquals("13900005301", AppConfig.getAccountId());
		assertEquals(1, app.getSharedPreferences("unread_num", 0).getInt("msginfo", 0));

		TextView balance = (TextView) screen.couponPopup.getContentView().findViewById(R.id.coupondialogcontent);
		assertTrue(balance.getText().toString().contains("可用余额0.00元"));
		screen.couponPopup.getContentView().findViewById(R.id.coupondialogsumbit).performClick();
		Intent recharge = shadowOf(screen).getNextStartedActivity();
		assertEquals(HBFillListApp.class.getName(), recharge.getComponent().getClassName());
		assertTrue(recharge.getBooleanExtra("CHARGE_SELF", false));
		assertTrue(!screen.couponPopup.isShowing());
	}

	@Test
	public void registrationSmsKeyLogsTheAccountIn() {
		StandInServer.start();
		AccountLoginRequest registered = new AccountLoginRequest("13900005302", new Handler(Looper.getMainLooper()));
		registered.run();
		app.getSharedPreferences("more_settings_shared", 0).edit().putString("last_sms_key", "13900005302").commit();
		MainScreenTest.launch();
		Idle.until(() -> AppConfig.getAccountId().length() > 0);
		assertEquals(registered.account, AppConfig.getNickname());
		assertEquals(registered.password, AppConfig.getSessionKey());
		assertEquals("", app.getSharedPreferences("more_settings_shared", 0).getString("last_sms_key", null));
		assertEquals("注册成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
	}

	@Test
	public void unknownSmsKeyIsRetriedThenTheRegisterScreenOpens() {
		StandInServer.start();
		app.getSharedPreferences("more_settings_shared", 0).edit().putString("last_sms_key", "13900005399").commit();
		HBMainScreen screen = MainScreenTest.launch();
		Idle.until(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
		assertEquals(4, screen.smsLoginRetries);
		assertEquals(100, shadowOf(screen).peekNextStartedActivityForResult().requestCode);
		assertEquals(UserRegisterApp.class.getName(),
				shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void contactsReloadWhenTheyChangeExceptOnceAfterTheAppsOwnChange() {
		HBMainScreen screen = MainScreenTest.launch();
		List<Integer> loads = new ArrayList<Integer>();
		ContactManager.getInstance(app).addHandler(new Handler(Looper.getMainLooper(), message -> loads.add(message.what)));
		screen.contactState.skipReload = true;
		app.getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
		Idle.until(() -> !screen.contactState.skipReload);
		assertTrue(loads.isEmpty());
		app.getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
		Idle.until(() -> loads.contains(205));
	}

	@Test
	public void customerServiceNumbersOfTheBusinessCardsBecomeContacts() {
		HostPhone phone = HostPhone.install();
		TestAccount.logIn("13900005303");
		MainPart.cards.add(new String[] { "客服热线", "4006000001" });
		HBMainScreen screen = MainScreenTest.launch();
		Idle.until(() -> app.getSharedPreferences("more_settings_shared", 0)
				.getString("the_id_for_phone_of_customer_service", "").equals("1"));
		assertEquals("客服热线", phone.name("4006000001"));
		assertTrue(screen.contactState.skipReload);
	}
}
