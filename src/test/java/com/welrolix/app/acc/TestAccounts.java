package com.welrolix.app.acc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.main.HBMainScreen;
import com.welrolix.app.main.MainScreenTest;
import com.welrolix.app.main.SQWSettings;

import org.robolectric.Robolectric;

/** For the tests of the account screens: the Intents their callers send. */
public final class TestAccounts {
	private TestAccounts() {
	}

	/** The Intent the settings list (SQWSettings) sends when its item with this label is tapped. */
	public static Intent fromSettings(String label) {
		SQWSettings settings = Robolectric.setupActivity(SQWSettings.class);
		settings.getWindow().getDecorView().findViewWithTag(label).performClick();
		return shadowOf(settings).getNextStartedActivity();
	}

	/** The Intent the "more" tab of the main screen (HBSettingsApp) sends when this view is tapped. */
	public static Intent fromMore(int id) {
		HBMainScreen screen = MainScreenTest.launch();
		screen.findViewById(R.id.more_layout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Idle.until(() -> screen.getSupportFragmentManager().findFragmentByTag("more").getView() != null);
		while (shadowOf(screen).getNextStartedActivity() != null) {
		}
		screen.getSupportFragmentManager().findFragmentByTag("more").getView().findViewById(id).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}
}
