package com.welrolix.app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {
	@Test
	public void helpListsItsItemsAndBackCloses() {
		HBHelpActivity help = Robolectric.buildActivity(HBHelpActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HBHelpActivity.class)).setup().get();
		ListView list = (ListView) help.findViewById(R.id.help_list);
		assertEquals(help.titles.length, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals(help.titles[0], ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals(help.contents[0], ((TextView) row.findViewById(R.id.content)).getText().toString());
		help.findViewById(R.id.title_bar_left_layout).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void tipsShowTitleAndText() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HBShowTipsApp.class)
				.putExtra("title", "抽奖说明").putExtra("key", "活动奖品列表");
		HBShowTipsApp tips = Robolectric.buildActivity(HBShowTipsApp.class, intent).setup().get();
		assertEquals("抽奖说明", ((TextView) tips.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("活动奖品列表", ((TextView) tips.findViewById(R.id.tips_text)).getText().toString());
	}
}
