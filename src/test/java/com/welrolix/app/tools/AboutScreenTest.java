package com.welrolix.app.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.myapp.TestAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutScreenTest {
	private static String message() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null ? "" : ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
	}

	@Test
	public void aboutOpensHelpAndChecksForUpdates() {
		TestAccount.logIn("13900000009");

		HBAboutActivity about = Robolectric.buildActivity(HBAboutActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HBAboutActivity.class)).setup().get();
		about.findViewById(R.id.help_center).performClick();
		assertEquals(HBHelpActivity.class.getName(),
				shadowOf(about).getNextStartedActivity().getComponent().getClassName());

		about.findViewById(R.id.soft_update).performClick();
		Idle.until(() -> message().equals("您使用的已是最新版本"));
	}
}
