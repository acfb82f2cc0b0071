package com.welrolix.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.MotionEvent;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.call.MaxVoipDialPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/** Starts the manifest's launcher as the home screen does. */
	public static HBMainScreen launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		assertEquals(HBMainScreen.class.getName(), launcher);
		return Robolectric.buildActivity(HBMainScreen.class, intent).setup().get();
	}

	/** The screen that the activity started next, built with the intent it was started with. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** Clicks a view and returns the class name of the screen it starts. */
	static String opens(Activity from, View view) {
		view.performClick();
		Idle.until(() -> true);
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	/** A tap on a tab of the bottom bar, which acts on ACTION_UP. */
	static void tap(HBMainScreen screen, int tab) {
		screen.findViewById(tab).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void launcherShowsTheBottomBarAndSwitchesTabs() {
		HBMainScreen screen = launch();
		assertTrue(screen.findViewById(R.id.call_layout).isShown());
		assertTrue(screen.findViewById(R.id.more_layout).isShown());
		assertFalse(screen.findViewById(R.id.back_layout).isShown());
		assertTrue(screen.getSupportFragmentManager().findFragmentByTag("call") instanceof MaxVoipDialPanel);
		assertEquals(BackstageService.class.getName(),
				shadowOf(screen).getNextStartedService().getComponent().getClassName());

		tap(screen, R.id.more_layout);
		assertTrue(screen.getSupportFragmentManager().findFragmentByTag("more").isVisible());
		assertTrue(screen.getSupportFragmentManager().findFragmentByTag("call").isHidden());
		assertTrue(screen.findViewById(R.id.vip_grade).isShown());

		tap(screen, R.id.call_layout);
		assertTrue(screen.getSupportFragmentManager().findFragmentByTag("more").isHidden());
	}

	@Test
	public void backTabExitsOnASecondPressWithinTwoSeconds() {
		RuntimeEnvironment.getApplication().getSharedPreferences("more_settings_shared", 0).edit()
				.putBoolean("mx_theme", true).commit();
		HBMainScreen screen = launch();
		assertTrue(screen.findViewById(R.id.back_layout).isShown());
		tap(screen, R.id.btn_back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		tap(screen, R.id.btn_back);
		assertTrue(screen.isFinishing());
	}
}
