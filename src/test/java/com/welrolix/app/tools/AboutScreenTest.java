package com.welrolix.app.tools;

import static com.welrolix.app.Views.dialogText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
	@Test
	public void aboutOpensHelpAndChecksForUpdates() {
		TestAccount.logIn("13900000009");

		HBAboutActivity about = Robolectric.buildActivity(HBAboutActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HBAboutActivity.class)).setup().get();
		about.findViewById(R.id.help_center).performClick();
		assertEquals(HBHelpActivity.class.getName(),
				shadowOf(about).getNextStartedActivity().getComponent().getClassName());

		about.findViewById(R.id.soft_update).performClick();
		Idle.until(() -> dialogText().equals("您使用的已是最新版本"));
	}

	/** Each quick pair of clicks on the logo shows the version, the second pair too. */
	@Test
	public void eachDoubleClickOnTheLogoShowsTheVersion() {
		HBAboutActivity about = Robolectric.setupActivity(HBAboutActivity.class);
		for (int pair = 1; pair <= 2; pair++) {
			about.findViewById(R.id.about_logo).performClick();
			about.findViewById(R.id.about_logo).performClick();
			assertEquals(pair, ShadowDialog.getShownDialogs().size());
		}
	}
}
