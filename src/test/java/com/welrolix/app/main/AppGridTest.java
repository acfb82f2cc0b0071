package com.welrolix.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.meltezo.game.ui.WelcomeActivity;
import com.norvarel.jifenqiang.JiFenQiangActivity;
import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.app.call.HBChooseContactApp;
import com.welrolix.app.sys.ContactsBackUpApp;
import com.welrolix.app.sys.HBEveryDaySignActivity;
import com.welrolix.app.sys.HBInnerWebView;
import com.welrolix.app.wxapi.WXEntryActivity;
import com.welrolix.stub.MainPart;
import com.welrolix.stub.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** The "save" tab: the app grid of local and server tiles, and where a tile leads. */
@RunWith(RobolectricTestRunner.class)
public class AppGridTest {
	private static final String PAGE = "http://127.0.0.1:18090/wap/xy.jsp";

	@After
	public void clearTiles() {
		MainPart.tiles.clear();
	}

	/** Opens the "save" tab and waits until its grid shows the given number of tiles. */
	public static GridView openGrid(HBMainScreen screen, int tiles) {
		MainScreenTest.tap(screen, R.id.sms_layout);
		MaxAppScreen grid = (MaxAppScreen) screen.getSupportFragmentManager().findFragmentByTag("save");
		Idle.until(() -> grid.flipper.getChildCount() == 1 && ((GridView) grid.flipper.getChildAt(0)).getChildCount() == tiles);
		return (GridView) grid.flipper.getChildAt(0);
	}

	/** Opens the second page of the "save" tab and waits until its grid shows tiles. */
	public static GridView openSecondPage(HBMainScreen screen) {
		MainScreenTest.tap(screen, R.id.sms_layout);
		Idle.until(() -> screen.findViewById(R.id.widget_tab_second) != null);
		screen.findViewById(R.id.widget_tab_second).performClick();
		GridView grid = (GridView) screen.findViewById(R.id.getfavor_grid);
		Idle.until(() -> grid.getChildCount() > 0);
		return grid;
	}

	static List<String> titles(GridView grid) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText().toString());
		}
		return titles;
	}

	/** Clicks the tile of a title and returns the screen it starts. */
	public static Intent open(HBMainScreen screen, GridView grid, String title) {
		grid.getChildAt(titles(grid).indexOf(title)).performClick();
		Idle.until(() -> true);
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void loggedInGridShowsLocalAndServerTilesThatOpenTheirScreens() {
		TestAccount.logIn("13900005001");
		MainPart.tiles.add(new String[] { "menu", "m1", "活动专区", PAGE, "_blank" });
		MainPart.tiles.add(new String[] { "app", "p1", "记账本", "", "2", PAGE, "com.welrolix.book", "Main" });
		HBMainScreen screen = MainScreenTest.launch();
		GridView grid = openGrid(screen, 9);
		assertEquals(List.of("下载送话费", "游戏中心", "消息中心", "分享有礼", "天天签到", "通讯备份", "多方通话", "活动专区", "记账本"),
				titles(grid));

		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertEquals(null, open(screen, grid, "记账本"));
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		Idle.until(() -> true);
		Intent install = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(PAGE, install.getDataString());

		Intent web = open(screen, grid, "活动专区");
		assertEquals(HBInnerWebView.class.getName(), web.getComponent().getClassName());
		assertEquals(PAGE, web.getStringExtra("url"));
		assertEquals("活动专区", web.getStringExtra("title"));

		Intent game = open(screen, grid, "游戏中心");
		assertEquals(WelcomeActivity.class.getName(), game.getComponent().getClassName());
		assertTrue(game.hasExtra("key"));

		assertEquals(HBEveryDaySignActivity.class.getName(), open(screen, grid, "天天签到").getComponent().getClassName());
		assertEquals(WXEntryActivity.class.getName(), open(screen, grid, "分享有礼").getComponent().getClassName());
		assertEquals(ContactsBackUpApp.class.getName(), open(screen, grid, "通讯备份").getComponent().getClassName());
		Intent multiCall = open(screen, grid, "多方通话");
		assertEquals(HBChooseContactApp.class.getName(), multiCall.getComponent().getClassName());
		assertTrue(multiCall.getBooleanExtra("ISMULTCALL", false));
		assertEquals(JiFenQiangActivity.class.getName(), open(screen, grid, "下载送话费").getComponent().getClassName());
	}

	@Test
	public void loginBroadcastRefreshesTheGrid() {
		StandInServer.start();
		HBMainScreen screen = MainScreenTest.launch();
		GridView grid = openGrid(screen, 6);
		assertEquals("游戏中心", titles(grid).get(0));

		TestAccount.logIn("13900005002");
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("login_success_action"));
		MaxAppScreen tab = (MaxAppScreen) screen.getSupportFragmentManager().findFragmentByTag("save");
		Idle.until(() -> ((GridView) tab.flipper.getChildAt(0)).getChildCount() == 7);
		assertEquals("下载送话费", titles((GridView) tab.flipper.getChildAt(0)).get(0));
	}
}
