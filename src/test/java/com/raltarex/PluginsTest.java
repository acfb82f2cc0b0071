package com.raltarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.acc.HBQueryBalance;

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
