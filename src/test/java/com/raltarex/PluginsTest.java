package com.raltarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.acc.HBQueryBalance;
import com.welrolix.app.main.AppGridTest;
import com.welrolix.app.main.HBMainScreen;
import com.welrolix.app.main.MainScreenTest;
import com.welrolix.app.myapp.TestAccount;
import com.welrolix.stub.MainPart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
	private static PluginsBlankActivity open(Intent intent) {
		return Robolectric.buildActivity(PluginsBlankActivity.class, intent).setup().get();
	}

	@After
	public void clearTiles() {
		MainPart.tiles.clear();
	}

	@Test
	public void installedPluginOpensFromTheGridAndKeepsItsFirstEntry() {
		TestAccount.logIn("13900001806");
		MainPart.tiles.add(new String[] { "app", "book", "记账本", "", "2", "", "com.example.book", "Main" });
		ComponentName installed = new ComponentName("com.example.book", "com.example.book.Main");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(installed);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		HBMainScreen screen = MainScreenTest.launch();
		assertEquals(installed, AppGridTest.open(screen, AppGridTest.openGrid(screen, 8), "记账本").getComponent());

		MainPart.tiles.set(0, new String[] { "app", "book", "记账本", "", "2", "", "com.example.other", "Main" });
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("login_success_action"));
		Idle.until(() -> true);
		assertEquals(installed, AppGridTest.open(screen, AppGridTest.openGrid(screen, 8), "记账本").getComponent());
	}

	@Test
	public void pluginScreenHasItsTitleBarAndBalanceButton() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PluginsBlankActivity.class);
		PluginsBlankActivity screen = open(intent);
		assertEquals("功能插件", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
		TextView balance = (TextView) screen.findViewById(R.id.btn_right_txt);
		assertEquals("余额", balance.getText().toString());
		balance.performClick();
		assertEquals(HBQueryBalance.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent()
				.getClassName());
		screen.findViewById(R.id.title_bar_left_layout).performClick();
		assertTrue(screen.isFinishing());

		screen = open(intent.putExtra("title", "号码归属").putExtra("hide_right_button", true));
		assertEquals("号码归属", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.btn_right_txt).getVisibility());
	}
}
