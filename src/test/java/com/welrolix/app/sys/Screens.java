package com.welrolix.app.sys;

import static com.welrolix.app.Views.dialogText;
import static com.welrolix.app.Views.next;
import static com.welrolix.app.Views.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.fill.HBFillListApp;
import com.welrolix.app.main.AppGridTest;
import com.welrolix.app.main.BackstageService;
import com.welrolix.app.main.HBMainScreen;
import com.welrolix.app.main.MainScreenTest;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.stub.AccountPart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sqw.max.db.model.AppConfig;
import sqw.max.net.NotifyListRequest;

/** What the tests of this part share: a logged-in account, the screens as their callers open them, the poll of notices. */
final class Screens {
	/** Logs a new account of the phone in, at the user level given, as the app keeps it. */
	static AccountPart.Account login(String phone, int level) {
		AccountPart.Account account = TestAccount.logIn(phone);
		AppConfig.setDeviceId(String.valueOf(level));
		account.level = level;
		return account;
	}

	/** Logs a new account in and returns the Intent that the tile of the title on the "save" tab sends. */
	static Intent tile(String phone, String title) {
		TestAccount.logIn(phone);
		HBMainScreen screen = MainScreenTest.launch();
		return AppGridTest.open(screen, AppGridTest.openGrid(screen, 7), title);
	}

	/** Starts the background service, whose first poll stores and counts the account's notices. */
	static void poll(int notices) {
		Robolectric.buildService(BackstageService.class).create();
		SharedPreferences unread = RuntimeEnvironment.getApplication().getSharedPreferences("unread_num", 0);
		Idle.until(() -> unread.getInt("msg_sum", 0) == notices);
	}

	/** Pulls the account's notices into the store, as the background poll does. */
	static void pull() {
		NotifyListRequest request = new NotifyListRequest(new Handler(Looper.getMainLooper()), "0");
		request.run();
	}

	/** Starts a list screen with the Intent given and waits until its list has rows. */
	static <T extends Activity> T startList(Class<T> screen, Intent intent, int listId) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		Idle.until(() -> ((ListView) activity.findViewById(listId)).getAdapter() != null);
		return activity;
	}

	/** Starts a list screen and waits until its list has rows. */
	static <T extends Activity> T startList(Class<T> screen, int listId) {
		T activity = start(screen);
		Idle.until(() -> ((ListView) activity.findViewById(listId)).getAdapter() != null);
		return activity;
	}

	/** Checks the VIP gate: its dialog, dismissed, opens the recharge screen and closes this one. */
	static void rechargeOffered(Activity screen, Dialog dialog) {
		Idle.until(() -> dialogText().equals("VIP专属功能，升级即可开启"));
		dialog.findViewById(R.id.dialog_ok).performClick();
		Intent recharge = next(screen);
		assertEquals(HBFillListApp.class.getName(), recharge.getComponent().getClassName());
		assertTrue(recharge.getBooleanExtra("CHARGE_SELF", false));
		assertTrue(screen.isFinishing());
	}
}
