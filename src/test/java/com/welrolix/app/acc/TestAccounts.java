package com.welrolix.app.acc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.main.SQWSettings;
import com.welrolix.stub.AccountPart;
import com.welrolix.stub.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import sqw.max.db.model.AppConfig;
import sqw.max.net.RegisterResponse;

/** Accounts on the stand-in for the tests of the account screens. */
public final class TestAccounts {
	private TestAccounts() {
	}

	/** Registers the phone on the stand-in and logs the app in with the new account. */
	public static AccountPart.Account login(String phone) {
		StandInServer.start();
		RegisterResponse register = new RegisterResponse(new Handler(Looper.getMainLooper()), phone);
		register.run();
		AppConfig.setNickname(register.getNickname());
		AppConfig.setSessionKey(register.getSessionKey());
		AppConfig.setAccountId(phone);
		return AccountPart.find(phone);
	}

	/** The Intent the settings list (SQWSettings) sends when its item with this label is tapped. */
	public static Intent fromSettings(String label) {
		SQWSettings settings = Robolectric.setupActivity(SQWSettings.class);
		settings.getWindow().getDecorView().findViewWithTag(label).performClick();
		return shadowOf(settings).getNextStartedActivity();
	}

	/** The message of the dialog shown last, or null while none is showing. */
	public static String dialogText() {
		if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
			return null;
		}
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
	}
}
