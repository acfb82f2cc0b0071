package com.norvarel.jifenqiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.jifenqiang.db.AppDatabaseHelper;
import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.view.BottomScrollView;
import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.stub.OfferWallPart;
import com.welrolix.stub.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
	private Activity host;

	@Before
	public void setUp() {
		StandInServer.start();
		OfferWallPart.style = "14";
		host = Robolectric.buildActivity(Activity.class).setup().get();
		JiFenQiangSDK.init(host, "YOUR_APP_ID", "YOUR_APP_SECRET");
	}

	static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "|";
		}
		StringBuilder all = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}

	static void dragUp(View view) {
		long t = SystemClock.uptimeMillis();
		int[] ys = {400, 300, -5000, -9000};
		for (int i = 0; i < ys.length; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, ys[i], 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, -9000, 0));
	}

	JiFenQiangActivity openWall() {
		View tile = new TextView(host);
		JiFenQiangSDK.setTriggerView(host, tile);
		tile.performClick();
		return Robolectric.buildActivity(JiFenQiangActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
	}

	@Test
	public void initEmptiesTheQueueAndTheTriggerOpensTheWall() {
		AppInfo queued = new AppInfo();
		queued.softId = 5;
		new AppDatabaseHelper(host).insert(queued);
		JiFenQiangSDK.init(host, "YOUR_APP_ID", "YOUR_APP_SECRET");
		assertEquals("YOUR_APP_SECRET", host.getSharedPreferences("mMessage", 0).getString("aky", ""));
		assertFalse(host.getSharedPreferences("mMessage", 0).getBoolean("delTabl", true));
		assertTrue(new AppDatabaseHelper(host).queryAll().isEmpty());
		View tile = new TextView(host);
		JiFenQiangSDK.setTriggerView(host, tile);
		tile.performClick();
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(JiFenQiangActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void wallShowsCardsAndPagesAtTheBottom() {
		JiFenQiangActivity wall = openWall();
		LinearLayout container = wall.findViewById(R.id.ll_wall);
		Idle.until(() -> texts(container).contains("拼图乐园") == false && texts(container).contains("公交查询"));
		BottomScrollView scroll = (BottomScrollView) container.getChildAt(0);
		dragUp(scroll);
		Idle.until(() -> texts(container).contains("相册美化"));
		dragUp(scroll);
		Idle.until(() -> texts(container).contains("已经到最后一页"));
	}
}
