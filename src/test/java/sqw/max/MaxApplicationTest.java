package sqw.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.welrolix.app.tools.HBHelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sqw.max.db.model.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class MaxApplicationTest {
	@Test
	public void screensAreFollowedAndExitAllClosesThem() {
		MaxApplication app = MaxApplication.getInstance();
		assertTrue(app.isInBackground());
		ActivityController<HBHelpActivity> screen = Robolectric.buildActivity(HBHelpActivity.class).setup();
		assertFalse(app.isInBackground());
		app.getActivityManager().exitAll();
		assertTrue(screen.get().isFinishing());
		screen.pause().stop().destroy();
		assertTrue(app.isInBackground());
	}

	@Test
	public void checkLoginSendsToRegisterOrLoginUntilLoggedIn() {
		MaxApplication app = MaxApplication.getInstance();
		HBHelpActivity screen = Robolectric.setupActivity(HBHelpActivity.class);
		assertFalse(app.checkLogin(screen));
		assertEquals("com.welrolix.app.acc.UserRegisterApp",
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		AppConfig.setNickname("100000001");
		assertFalse(app.checkLogin(screen));
		assertEquals("com.welrolix.app.acc.UserLoginApp",
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		AppConfig.setSessionKey("654321");
		assertTrue(app.checkLogin(screen));
	}
}
