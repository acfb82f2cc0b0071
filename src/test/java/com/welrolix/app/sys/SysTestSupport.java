package com.welrolix.app.sys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.welrolix.app.Idle;
import com.welrolix.app.main.AppGridTest;
import com.welrolix.app.main.BackstageService;
import com.welrolix.app.main.HBMainScreen;
import com.welrolix.app.main.MainScreenTest;
import com.welrolix.app.myapp.TestAccount;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sqw.max.net.NotifyListRequest;

/** A grid tile's Intent, the poll of notices. */
final class SysTestSupport {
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
}
