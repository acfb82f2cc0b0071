package com.norvarel.jifenqiang;

import static com.welrolix.app.Views.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.norvarel.jifenqiang.download.DownloadManager;
import com.norvarel.jifenqiang.download.DownloadService;
import com.norvarel.jifenqiang.download.DownloadTask;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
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

	static Intent nextService(Class<?> service) {
		for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
			if (started.getComponent().getClassName().equals(service.getName())) {
				return started;
			}
		}
		return null;
	}

	/** Opens the wall, taps the app's card button and runs the download service it asks for. */
	JiFenQiangActivity downloadFromWall(int appId) {
		JiFenQiangActivity wall = openWall();
		Idle.until(() -> wall.findViewById(appId) != null);
		wall.findViewById(appId).performClick();
		Robolectric.buildService(DownloadService.class, nextService(DownloadService.class)).create().startCommand(0, 1);
		return wall;
	}

	static boolean got(String reqType, int appId) {
		return OfferWallPart.received.stream().anyMatch(r -> reqType.equals(r.get("reqType")) && String.valueOf(appId).equals(r.get("appId")));
	}

	static List<Intent> broadcasts(String action, int taskId) {
		List<Intent> sent = new ArrayList<Intent>();
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(intent.getAction()) && intent.getIntExtra("TASK_ID", 0) == taskId) {
				sent.add(intent);
			}
		}
		return sent;
	}

	public static void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Installs the package and shows it as the running task. */
	public static void installAndRun(String pkg) {
		install(pkg);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, pkg + ".Main");
		task.baseActivity = task.topActivity;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
	}

	static File apkFile(int appId) {
		return new File(Environment.getExternalStorageDirectory(), "download/" + appId + ".apk");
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
		for (Intent started; (started = nextService(DownloadService.class)) != null; ) {
			ids.add(started.getIntExtra("id", 0));
		}
		assertEquals(Arrays.asList(101, 102, 103, 104, 105), ids);
	}

	@Test
	public void detailShowsStepsFoldsDescriptionAndDownloads() {
		JiFenQiangActivity wall = openWall();
		Idle.until(() -> wall.findViewById(101) != null);
		wall.findViewById(R.id.ll_wall).findViewWithTag(0).performClick();
		JiFenQiangDetailActivity detail = Robolectric.buildActivity(JiFenQiangDetailActivity.class, shadowOf(wall).getNextStartedActivity()).setup().get();
		Idle.until(() -> texts(detail.findViewById(R.id.sv_detail)).contains("版本：1.0"));
		assertEquals("天气小助手", ((TextView) detail.findViewById(R.id.tv_detail_name)).getText().toString());
		TextView third = detail.findViewById(R.id.tv_task_three);
		assertEquals(View.GONE, third.getVisibility());
		detail.findViewById(R.id.ll_detail_fold).performClick();
		assertEquals(View.VISIBLE, third.getVisibility());
		assertEquals("第3天：体验5分钟以上，赠送1分钟", third.getText().toString());
		TextView description = detail.findViewById(R.id.tv_detail_desc);
		assertEquals(4, description.getMaxLines());
		detail.findViewById(R.id.bt_detail_expand).performClick();
		assertEquals(30, description.getMaxLines());
		assertEquals("收起", ((TextView) detail.findViewById(R.id.bt_detail_expand)).getText().toString());
		TextView action = detail.findViewById(R.id.bt_detail_action);
		assertEquals("免费下载", action.getText().toString());
		action.performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_detail_progress).getVisibility());
		assertEquals(101, nextService(DownloadService.class).getIntExtra("id", 0));
	}

	@Test
	public void downloadManagerShowsProgressAndInstallsTheApk() throws Exception {
		JiFenQiangActivity wall = downloadFromWall(102);
		Idle.until(() -> "1".contentEquals(wall.downloadCountText.getText()));
		wall.downloadCountText.performClick();
		ActivityController<DownloadManagerActivity> controller = Robolectric.buildActivity(DownloadManagerActivity.class, shadowOf(wall).getNextStartedActivity()).setup();
		DownloadManagerActivity manager = controller.get();
		Idle.until(() -> texts(manager.downloadListLayout).contains("随手记账本|已完成|"));
		assertArrayEquals(OfferWallPart.apk(102), Files.readAllBytes(apkFile(102).toPath()));
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		TextView install = manager.getDownloadItemViews().get(0).pauseText;
		assertEquals("安装", install.getText().toString());
		install.performClick();
		Intent installer = shadowOf(manager).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals(apkFile(102).getPath(), installer.getData().getPath());
		installAndRun("org.offerwall.sample.app102");
		manager.findViewById(R.id.ll_tab_installed).performClick();
		Idle.until(() -> texts(manager.installedListLayout).contains("随手记账本"));
		assertEquals("1", manager.installedCountText.getText().toString());
		assertEquals(View.GONE, manager.downloadListLayout.getVisibility());
		((ViewGroup) manager.getDownloadItemViews().get(0).getChildAt(0)).performClick();
		JiFenQiangDetailActivity detail = Robolectric.buildActivity(JiFenQiangDetailActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
		Idle.until(() -> detail.currentApp != null && detail.currentApp.stepType == 273);
		assertEquals("立即体验", ((TextView) detail.findViewById(R.id.bt_detail_action)).getText().toString());
	}

	@Test
	public void explanationLeadsBackToTheWall() {
		JiFenQiangActivity wall = openWall();
		wall.findViewById(R.id.bt_wall_explain).performClick();
		ExplainActivity explain = Robolectric.buildActivity(ExplainActivity.class, shadowOf(wall).getNextStartedActivity()).setup().get();
		explain.findViewById(R.id.bt_explain_back).performClick();
		assertEquals(JiFenQiangActivity.class.getName(), shadowOf(explain).getNextStartedActivity().getComponent().getClassName());
		assertTrue(explain.isFinishing());
	}

	@Test
	public void brokenOffDownloadResumesWithRange() throws Exception {
		OfferWallPart.breakOff(104, 30000);
		downloadFromWall(104);
		Idle.until(() -> got("3", 104));
		assertEquals(100, ((DownloadTask) DownloadManager.getInstance().taskMap.get(104)).progress);
		int last = OfferWallPart.apk(104).length - 1;
		assertTrue(OfferWallPart.served.contains("104:0-" + last));
		assertTrue(OfferWallPart.served.contains("104:30000-" + last));
		assertArrayEquals(OfferWallPart.apk(104), Files.readAllBytes(apkFile(104).toPath()));
		Idle.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> Arrays.toString(t.getStackTrace()).contains("TaskStarter")));
	}

	@Test
	public void downloadBrokenOffBeforeItsFirstByteFails() {
		OfferWallPart.breakOff(103, 0);
		downloadFromWall(103);
		Idle.until(() -> DownloadManager.getInstance().getAdInfo(103).state == 7);
		assertEquals("单词卡片下载异常断开，请重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rowsPauseResumeAndDelete() {
		JiFenQiangActivity wall = downloadFromWall(103);
		Idle.until(() -> "1".contentEquals(wall.downloadCountText.getText()));
		wall.downloadCountText.performClick();
		DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class, shadowOf(wall).getNextStartedActivity()).setup().get();
		Idle.until(() -> manager.downloadListLayout.getChildCount() == 1);
		DownloadItemView row = manager.getDownloadItemViews().get(0);
		row.pauseText.performClick();
		assertEquals("继续", row.pauseText.getText().toString());
		assertTrue(row.task.isPaused());
		Idle.until(() -> broadcasts("download_task_notification", 103).size() >= 2);
		row.pauseText.performClick();
		assertEquals("暂停", row.pauseText.getText().toString());
		Robolectric.buildService(DownloadService.class, nextService(DownloadService.class)).create().startCommand(0, 1);
		Idle.until(() -> texts(row).contains("已完成"));
		row.deleteButton.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Idle.until(() -> manager.downloadListLayout.getChildCount() == 0);
		assertEquals("0", manager.downloadCountText.getText().toString());
		assertFalse(DownloadManager.getInstance().taskMap.containsKey(103));
	}

	@Test
	public void usingTheInstalledAppClaimsTheReward() throws InterruptedException {
		JiFenQiangActivity wall = downloadFromWall(105);
		Intent[] track = new Intent[1];
		Idle.until(() -> (track[0] = nextService(JiFenQiangService.class)) != null && track[0].hasExtra("AppBean"));
		Idle.until(() -> got("3", 105));
		String pkg = "org.offerwall.sample.app105";
		installAndRun(pkg);
		wall.findViewById(R.id.ll_wall).findViewWithTag(4).performClick();
		JiFenQiangDetailActivity detail = Robolectric.buildActivity(JiFenQiangDetailActivity.class, shadowOf(wall).getNextStartedActivity()).setup().get();
		TextView action = detail.findViewById(R.id.bt_detail_action);
		Idle.until(() -> "立即体验".contentEquals(action.getText()) && detail.currentApp.stepType > 0);
		action.performClick();
		assertEquals("请体验1分钟以上，返回即可获得赠送", ShadowToast.getTextOfLatestToast());
		JiFenQiangService service = Robolectric.buildService(JiFenQiangService.class, track[0]).create().startCommand(0, 1).get();
		JiFenQiangService.startCheckThread(service);
		Idle.until(() -> got("4", 105));
		Thread.sleep(OfferWallPart.SECONDS * 1000);
		assertFalse(got("5", 105));
		JiFenQiangService.startCheckThread(service);
		Idle.until(() -> !broadcasts("request_money", 105).isEmpty());
		assertEquals("06", broadcasts("request_money", 105).get(0).getStringExtra("CANREBATE"));
		Idle.until(() -> got("5", 105));
		Idle.until(() -> service.database.queryAll().isEmpty());
	}

	@Test
	public void firstSightOfARunningAppStartsItsClockWithoutClaiming() {
		AppInfo app = new AppInfo("", 106, "拼图乐园", 1, 7, "org.offerwall.sample.app106", "106.apk");
		installAndRun(app.packageName);
		Intent track = new Intent(host, JiFenQiangService.class).putExtra("AppBean", app);
		JiFenQiangService service = Robolectric.buildService(JiFenQiangService.class, track).create().startCommand(0, 1).get();
		JiFenQiangService.startCheckThread(service);
		SharedPreferences clock = host.getSharedPreferences("pkg_remain_time", 0);
		Idle.until(() -> clock.contains(app.packageName) && got("4", 106));
		assertTrue(clock.getLong(app.packageName, 0) > System.currentTimeMillis() + 40000);
		assertFalse(got("5", 106));
	}
}
