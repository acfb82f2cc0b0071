package com.raltarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.app.acc.HBQueryBalance;
import com.welrolix.app.main.HBMainScreen;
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

	/** The tile of the "save" tab's grid with the title, once the grid shows it. */
	private static View tile(HBMainScreen screen, String title) {
		ViewFlipper flipper = (ViewFlipper) screen.findViewById(R.id.getcharge_flipper);
		View[] found = new View[1];
		Idle.until(() -> {
			GridView grid = flipper == null ? null : (GridView) flipper.getChildAt(0);
			for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
				if (title.equals(((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText().toString())) {
					found[0] = grid.getChildAt(i);
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	@Test
	public void installedPluginOpensFromTheGridAndKeepsItsFirstEntry() {
		TestAccount.logIn("13900001806");
		MainPart.tiles.add(new String[] { "app", "book", "记账本", "", "2", "", "com.example.book", "Main" });
		ComponentName installed = new ComponentName("com.example.book", "com.example.book.Main");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(installed);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		HBMainScreen screen = Robolectric.buildActivity(HBMainScreen.class).setup().get();
		screen.findViewById(R.id.sms_layout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		tile(screen, "记账本").performClick();
		Idle.until(() -> true);
		assertEquals(installed, shadowOf(screen).getNextStartedActivity().getComponent());

		MainPart.tiles.set(0, new String[] { "app", "book", "记账本", "", "2", "", "com.example.other", "Main" });
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("login_success_action"));
		Idle.until(() -> true);
		tile(screen, "记账本").performClick();
		Idle.until(() -> true);
		assertEquals(installed, shadowOf(screen).getNextStartedActivity().getComponent());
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
