package com.norvarel.jifenqiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.norvarel.jifenqiang.download.DownloadManager;
import com.norvarel.jifenqiang.download.DownloadService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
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
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DownloadManager.getInstance().taskMap.clear();
		DownloadManager.getInstance().adInfoMap.clear();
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
		int[] ys = {100, 60, -5000, -9000};
		for (int i = 0; i < ys.length; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 50, ys[i], 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, -9000, 0));
	}

	JiFenQiangActivity openWall() {
		View tile = new TextView(host);
		JiFenQiangSDK.setTriggerView(host, tile);
		tile.performClick();
		return Robolectric.buildActivity(JiFenQiangActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
	}

	@Test
	public void initEmptiesTheQueueAndTheTriggerOpensTheWall() {
		AppDatabaseHelper queue = new AppDatabaseHelper(host);
		AppInfo queued = new AppInfo();
		queued.softId = 5;
		queue.insert(queued);
		JiFenQiangSDK.init(host, "YOUR_APP_ID", "YOUR_APP_SECRET");
		assertEquals("YOUR_APP_SECRET", host.getSharedPreferences("mMessage", 0).getString("aky", ""));
		assertFalse(host.getSharedPreferences("mMessage", 0).getBoolean("delTabl", true));
		assertTrue(queue.queryAll().isEmpty());
		queue.close();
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
		Idle.until(() -> texts(container).contains("公交查询"));
		assertFalse(texts(container).contains("拼图乐园"));
		BottomScrollView scroll = (BottomScrollView) container.getChildAt(0);
		dragUp(scroll);
		Idle.until(() -> texts(container).contains("相册美化"));
		dragUp(scroll);
		Idle.until(() -> texts(container).contains("已经到最后一页"));
	}

	@Test
	public void gridStylePagesWhenScrollingStopsAtTheLastApp() {
		OfferWallPart.style = "13";
		LinearLayout container = openWall().findViewById(R.id.ll_wall);
		Idle.until(() -> texts(container).contains("+7分钟"));
		GridView grid = container.findViewById(1);
		dragUp(grid);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Idle.until(() -> texts(container).contains("相册美化"));
	}

	@Test
	public void mixStyleShowsPagesOfFourWithDots() {
		OfferWallPart.style = "12";
		LinearLayout container = openWall().findViewById(R.id.ll_wall);
		Idle.until(() -> texts(container).contains("+2分钟"));
		ViewPager pager = (ViewPager) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
		ViewGroup dots = (ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(1);
		assertEquals(2, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		assertEquals(R.drawable.appwall_page_indicator_focused, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.appwall_page_indicator, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
	}

	@Test
	public void failedLoadOffersRefresh() {
		OfferWallPart.failLists = 3;
		LinearLayout container = openWall().findViewById(R.id.ll_wall);
		Idle.until(() -> container.findViewById(R.id.refresh_btn2) != null);
		container.findViewById(R.id.refresh_btn2).performClick();
		Idle.until(() -> texts(container).contains("天气小助手"));
		assertEquals(null, container.findViewById(R.id.refresh_btn2));
	}

	@Test
	public void popupWallDownloadsAllOfItsApps() {
		JiFenQiangSDK.setDialogWallView(host);
		Dialog dialog = ShadowDialog.getLatestDialog();
		Idle.until(() -> texts(dialog.findViewById(R.id.ll_app_dialog)).contains("健身计划"));
		dialog.findViewById(R.id.bt_app_download).performClick();
		assertFalse(dialog.isShowing());
		List<Integer> ids = new ArrayList<Integer>();
		for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
			if (started.getComponent().getClassName().equals(DownloadService.class.getName())) {
				ids.add(started.getIntExtra("id", 0));
			}
		}
		assertEquals(Arrays.asList(101, 102, 103, 104, 105), ids);
	}
}
