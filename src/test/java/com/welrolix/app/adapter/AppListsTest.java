package com.welrolix.app.adapter;

import static com.welrolix.app.Views.laidOut;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.game.app.model.AppItem;
import com.meltezo.game.ui.WelcomeActivity;
import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.main.AppGridTest;
import com.welrolix.app.main.HBMainScreen;
import com.welrolix.app.main.MainScreenTest;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.stub.AccountPart;
import com.welrolix.stub.MessagePart;

import java.util.Arrays;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app lists other screens show: the find-treasure subscriptions and the two grids of the "save" tab. */
@RunWith(RobolectricTestRunner.class)
public class AppListsTest {
	private Activity activity;
	private AccountPart.Account account;

	@Before
	public void logIn() {
		account = TestAccount.logIn("13900004401");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static AppItem app(String id, String state) {
		AppItem app = new AppItem();
		app.appId = id;
		app.name = "应用" + id;
		app.state = state;
		app.iconResId = R.drawable.app_menu_defaulf_icon;
		return app;
	}

	@Test
	public void tappingAnAppSubscribesAndUnsubscribesIt() {
		ListView list = new ListView(activity);
		AppListAdapter adapter = new AppListAdapter(activity, list);
		adapter.addItems(Arrays.asList(app("A1", "0"), app("B2", "1")));
		Set<String> chosen = MessagePart.chosenApps(account);

		adapter.getView(0, null, list).findViewById(R.id.item_layout).performClick();
		Idle.until(() -> "1".equals(adapter.getAppInfo(0).getState()));
		assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
		assertTrue(chosen.contains("A1"));

		View row = adapter.getView(0, null, list);
		assertEquals(R.drawable.book_app_sel, shadowOf(((ImageView) row.findViewById(R.id.choose_img))
				.getDrawable()).getCreatedFromResId());
		row.findViewById(R.id.item_layout).performClick();
		Idle.until(() -> "0".equals(adapter.getAppInfo(0).getState()));
		assertFalse(chosen.contains("A1"));
		assertFalse(adapter.getSelected().contains(adapter.getAppInfo(0)));

		// the server never had B2: the refusal is shown and the row keeps its state
		ShadowToast.reset();
		adapter.getView(1, null, list).findViewById(R.id.item_layout).performClick();
		Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("您未订阅该应用", ShadowToast.getTextOfLatestToast());
		assertEquals("1", adapter.getAppInfo(1).getState());
	}

	private static GridView grid(View root, Class<?> adapter) {
		if (root instanceof GridView && adapter.isInstance(((GridView) root).getAdapter())) {
			return (GridView) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			GridView found = grid(((ViewGroup) root).getChildAt(i), adapter);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void gridTilesReportTheirClicks() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		HBMainScreen screen = MainScreenTest.launch();
		GridView apps = AppGridTest.openGrid(screen, 7);
		int reports = MessagePart.clicks.size();

		apps.getChildAt(1).performClick();
		Idle.until(() -> true);
		assertEquals(WelcomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		Idle.until(() -> MessagePart.clicks.size() > reports);
		assertArrayEquals(new String[] { "860000000000001", "0", "1", account.nickname }, MessagePart.clicks.get(reports));

		screen.findViewById(R.id.widget_tab_second).performClick();
		laidOut((GridView) screen.findViewById(R.id.getfavor_grid)).getChildAt(0).performClick();
		Idle.until(() -> MessagePart.clicks.size() > reports + 1);
		assertArrayEquals(new String[] { "860000000000001", "1", "0", account.nickname }, MessagePart.clicks.get(reports + 1));
	}
}
