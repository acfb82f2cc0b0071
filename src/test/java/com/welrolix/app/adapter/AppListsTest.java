package com.welrolix.app.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.game.app.model.AppItem;
import com.game.app.model.AppShortcut;
import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.tools.HBHelpActivity;
import com.welrolix.stub.AccountPart;
import com.welrolix.stub.MessagePart;
import com.welrolix.stub.StandInServer;

import java.util.Arrays;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sqw.max.db.model.AppConfig;
import sqw.max.net.AccountLoginRequest;

/** The app lists other screens show: the find-treasure subscriptions and the bottom app grid. */
@RunWith(RobolectricTestRunner.class)
public class AppListsTest {
	private Activity activity;
	private AccountPart.Account account;

	@Before
	public void logIn() {
		StandInServer.start();
		AccountLoginRequest login = new AccountLoginRequest("13900004401", new Handler(Looper.getMainLooper()));
		login.run();
		AppConfig.setNickname(login.account);
		AppConfig.setSessionKey(login.password);
		account = AccountPart.find(login.account);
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
		assertEquals(R.drawable.book_app_sel, shadowOf(((android.widget.ImageView) row.findViewById(R.id.choose_img))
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

	@Test
	public void gridTileReportsTheClickAndOpensItsScreen() {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		AppShortcut help = new AppShortcut();
		help.iconRes = R.drawable.app_menu_defaulf_icon;
		help.label = "帮助";
		help.className = HBHelpActivity.class.getName();
		AppAdapter adapter = new AppAdapter(Arrays.asList(help), activity, new Handler(Looper.getMainLooper()));
		int reports = MessagePart.clicks.size();

		adapter.getView(0, null, new ListView(activity)).performClick();
		assertEquals(HBHelpActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		Idle.until(() -> MessagePart.clicks.size() > reports);
		assertArrayEquals(new String[] { "860000000000001", "1", "0", account.nickname },
				MessagePart.clicks.get(reports));
	}
}
