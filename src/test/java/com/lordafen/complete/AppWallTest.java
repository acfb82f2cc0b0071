package com.lordafen.complete;

import static com.norvarel.jifenqiang.OfferWallTest.install;
import static com.norvarel.jifenqiang.OfferWallTest.installAndRun;
import static com.welrolix.app.Views.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordafen.complete.bean.SoftBean;
import com.lordafen.complete.db.DBHelperRecord;
import com.lordafen.complete.db.DownloadBean;
import com.lordafen.complete.utils.Tools;
import com.welrolix.app.Idle;
import com.welrolix.app.R;
import com.welrolix.stub.AppWallPart;
import com.welrolix.stub.OfferWallPart;
import com.welrolix.stub.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowManagedDialogs.class)
public class AppWallTest {
	private Application app;
	private Activity host;
	/** The service started last, which the wall binds. */
	private WatchedService service;

	/** The wall's service, noting whether it was torn down. */
	public static class WatchedService extends AppWallService {
		boolean destroyed;

		@Override
		public void onDestroy() {
			destroyed = true;
			super.onDestroy();
		}
	}

	@Before
	public void setUp() {
		StandInServer.start();
		app = RuntimeEnvironment.getApplication();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		host.getSharedPreferences("mMessage", 0).edit().putString("acc", "wall" + System.nanoTime()).commit();
		AppWallSDK.init(host, "YOUR_APP_ID", "YOUR_APP_SECRET");
	}

	/** Clicks the trigger view and starts the wall with the Intent it sends; the wall binds the service. */
	AppWallActivity openWall() {
		View trigger = new TextView(host);
		AppWallSDK.setTriggerView(host, trigger);
		trigger.performClick();
		Intent intent = shadowOf(host).getNextStartedActivity();
		startService();
		AppWallActivity wall = Robolectric.buildActivity(AppWallActivity.class, intent).setup().get();
		LinearLayout list = wall.findViewById(R.id.llyList);
		Idle.until(() -> list.getChildCount() == 4);
		return wall;
	}

	AppWallService startService() {
		service = Robolectric.buildService(WatchedService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppWallService.class), service.onBind(null));
		return service;
	}

	static SoftBean record(String softId) {
		for (SoftBean soft : new DBHelperRecord(RuntimeEnvironment.getApplication()).loadRecords()) {
			if (soft.softId.equals(softId)) {
				return soft;
			}
		}
		return null;
	}

	static boolean reported(String fg, int softId) {
		return AppWallPart.received.stream().anyMatch(r -> fg.equals(r.get("fg")) && String.valueOf(softId).equals(r.get("sid")));
	}

	/** Opens the wall and taps the download button of the app's list row. */
	int download(int row) {
		AppWallActivity wall = openWall();
		int softId = AppWallPart.softId(4 + row);
		((LinearLayout) wall.findViewById(R.id.llyList)).getChildAt(row).findViewById(R.id.btnDownload).performClick();
		Idle.until(() -> reported("4004", softId) && record(String.valueOf(softId)).state == 1);
		downloadsEnd();
		return softId;
	}

	/** Waits until no download task or progress thread of the service runs. */
	static void downloadsEnd() {
		Idle.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getClass().getName().startsWith(
				AppWallService.DownloadAsync.class.getName()) || Arrays.stream(thread.getStackTrace()).anyMatch(frame -> frame.getClassName()
				.startsWith(AppWallService.DownloadAsync.class.getName()))));
	}

	/** A download of the app's apk from the wall server's path, to where the wall saves it. */
	static DownloadBean bean(int softId, String path) {
		DownloadBean bean = new DownloadBean();
		bean.softId = String.valueOf(softId);
		bean.name = bean.pkgName = AppWallPart.packageOf(softId);
		bean.path = Tools.getCacheFolder(RuntimeEnvironment.getApplication(), "f") + bean.pkgName + ".apk";
		bean.downUrl = Tools.getRealUrl().replace("api", path);
		bean.notifyId = softId + 50000;
		bean.isSilent = "f";
		bean.type = "fil";
		bean.silentInstall = "n";
		return bean;
	}

	@Test
	public void wallListsRecommendedAndOtherApps() {
		AppWallActivity wall = openWall();
		String recommended = texts(wall.findViewById(R.id.llyRecommend));
		assertTrue(recommended, recommended.contains("+3分钟|记事便签|") && recommended.contains("+6分钟|计算器|"));
		String list = texts(wall.findViewById(R.id.llyList));
		assertTrue(list, list.startsWith("二维码扫描|大小: 88K|+7分钟|免费下载|") && list.contains("闹钟|"));
		LinearLayout rows = wall.findViewById(R.id.llyList);
		rows.getChildAt(0).performClick();
		Idle.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txvDesc) != null);
		Dialog popup = ShadowDialog.getLatestDialog();
		String shown = texts(popup.getWindow().getDecorView());
		assertTrue(shown, shown.startsWith("二维码扫描|+7 分钟|版本：1.4|") && shown.contains("|二维码扫描，小巧好用。"));
		popup.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		rows.getChildAt(1).performClick();
		Idle.until(() -> ShadowDialog.getLatestDialog() == popup && popup.isShowing());
		shown = texts(popup.getWindow().getDecorView());
		assertTrue(shown, shown.startsWith("录音机|+8 分钟|版本：1.5|") && shown.contains("|录音机，小巧好用。"));
	}

	@Test
	public void installedAppsAndTheAdWallOfferNoMinutes() {
		install(AppWallPart.packageOf(AppWallPart.softId(7)));
		String gold = texts(openWall().findViewById(R.id.llyList));
		assertTrue(gold, gold.endsWith("|闹钟|大小: 88K|已经安装|"));
		AppWallSDK.init(host, null, null);
		String ad = texts(openWall().findViewById(R.id.llyList));
		assertFalse(ad, ad.contains("分钟") || ad.contains("已经安装"));
		assertTrue(ad, ad.endsWith("|闹钟|大小: 88K|免费下载|"));
	}

	@Test
	public void downloadSavesTheApkAndAsksTheInstaller() throws Exception {
		int softId = download(0);
		String path = Tools.getCacheFolder(app, "f") + AppWallPart.packageOf(softId) + ".apk";
		assertArrayEquals(OfferWallPart.apk(softId), Files.readAllBytes(new File(path).toPath()));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("file://" + path, install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertFalse(service.destroyed);
	}

	@Test
	public void withoutNetworkNothingIsDownloaded() {
		AppWallActivity wall = openWall();
		shadowOf((ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		((LinearLayout) wall.findViewById(R.id.llyList)).getChildAt(0).findViewById(R.id.btnDownload).performClick();
		assertFalse(service.destroyed);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(new File(Tools.getCacheFolder(app, "f") + AppWallPart.packageOf(AppWallPart.softId(4)) + ".apk").exists());
	}

	@Test
	public void aFailedDownloadAsksNoInstallAndAResumedOneCompletes() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		AppWallService.DownderBind wall = (AppWallService.DownderBind) startService().onBind(null);
		DownloadBean missing = bean(AppWallPart.softId(5), "none.apk");
		wall.asyncDownloadTarget(missing.softId, missing.pkgName, missing);
		downloadsEnd();
		assertNull(shadowOf(app).getNextStartedActivity());
		int softId = AppWallPart.softId(6);
		byte[] apk = OfferWallPart.apk(softId);
		DownloadBean resumed = bean(softId, "apk/" + softId + ".apk");
		resumed.downSize = 1000;
		resumed.totalSize = apk.length;
		Files.write(new File(resumed.path).toPath(), Arrays.copyOf(apk, 1000));
		wall.asyncDownloadTarget(resumed.softId, resumed.pkgName, resumed);
		assertEquals("file://" + resumed.path, shadowOf(app).getNextStartedActivity().getDataString());
		assertArrayEquals(apk, Files.readAllBytes(new File(resumed.path).toPath()));
	}

	@Test
	public void installIsReportedAndFirstRunEarnsItsMinutes() {
		int softId = download(2);
		int other = download(0);
		String pkg = AppWallPart.packageOf(softId);
		install(pkg);
		startService();
		Idle.until(() -> reported("4005", softId) && record(String.valueOf(softId)).state == 2);
		installAndRun(pkg);
		startService();
		Idle.until(() -> record(String.valueOf(softId)) == null);
		assertNotNull(record(String.valueOf(other)));
		assertEquals("恭喜您！您的账号已经赠送9分钟通话时间", ShadowToast.getTextOfLatestToast());
		String acc = host.getSharedPreferences("mMessage", 0).getString("acc", "");
		assertEquals(Integer.valueOf(9), AppWallPart.rewards.get(acc + "/" + softId));
	}
}
