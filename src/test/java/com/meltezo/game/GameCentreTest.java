package com.meltezo.game;

import static com.meltezo.game.GameCentre.next;
import static com.meltezo.game.GameCentre.open;
import static com.meltezo.game.GameCentre.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltezo.game.base.UserInfo;
import com.meltezo.game.controller.db.MyGameDao;
import com.meltezo.game.controller.db.MyGameInfo;
import com.meltezo.game.controller.db.UserDao;
import com.meltezo.game.controller.download.DownloadInfo;
import com.meltezo.game.controller.download.DownloadInfoDb;
import com.meltezo.game.model.SplashInfo;
import com.meltezo.game.ui.DownloadManagerActivity;
import com.meltezo.game.ui.GameSpecialActivity;
import com.meltezo.game.ui.MainActivity;
import com.meltezo.game.ui.MustPlayActivity;
import com.meltezo.game.ui.view.NicknameDialog;
import com.meltezo.game.ui.view.PinnedHeaderExpandableListView;
import com.meltezo.game.ui.view.RankListView;
import com.welrolix.app.R;
import com.welrolix.stub.GameCentrePart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameCentreTest {

	private static ExpandableListView openMustPlay(String nickname, MustPlayActivity[] must) {
		MainActivity main = open(nickname);
		main.findViewById(R.id.btn_tab_must).performClick();
		must[0] = next(main, MustPlayActivity.class);
		ExpandableListView list = ((PinnedHeaderExpandableListView) must[0].findViewById(R.id.expandablelist_newest))
				.getRefreshableView();
		waitUntil(() -> list.findViewWithTag("com.example.game2") != null);
		return list;
	}

	private static Button gameButton(ExpandableListView list, String packageName) {
		return (Button) list.findViewWithTag(packageName).findViewById(R.id.btn_game_item_download);
	}

	private static MainActivity openMe(String nickname) {
		MainActivity main = open(nickname);
		main.findViewById(R.id.btn_tab_me).performClick();
		return main;
	}

	@Test
	public void mustPlayShowsGroupsAndLoadsMoreOnScroll() {
		MustPlayActivity[] must = new MustPlayActivity[1];
		ExpandableListView list = openMustPlay("must_user", must);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(2, adapter.getGroupCount());
		assertEquals(20, adapter.getChildrenCount(0));
		assertEquals(10, adapter.getChildrenCount(1));
		assertEquals("今日必玩", ((TextView) must[0].getHeaderView().findViewById(R.id.group)).getText().toString());

		list.setSelection(list.getCount() - 1);
		waitUntil(() -> adapter.getGroupCount() == 3);
		assertEquals(20, adapter.getChildrenCount(1));
		assertEquals(5, adapter.getChildrenCount(2));
	}

	@Test
	public void downloadReportsAndInstallsFromManager() {
		MustPlayActivity[] must = new MustPlayActivity[1];
		ExpandableListView list = openMustPlay("down_user", must);
		Button button = gameButton(list, "com.example.game1");
		assertEquals("安装", button.getText().toString());
		button.performClick();
		assertEquals("暂停", button.getText().toString());
		waitUntil(() -> button.isEnabled() && "安装".contentEquals(button.getText()));
		Button badge = (Button) must[0].findViewById(R.id.btn_download_num);
		assertEquals("1", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());

		waitUntil(() -> GameCentrePart.reports.contains(UserInfo.userId + " G1 1"));
		waitUntil(() -> {
			DownloadInfoDb db = new DownloadInfoDb(must[0]);
			DownloadInfo info = db.getGameInfo("G1");
			db.close();
			return info.getStatus() == 2 && info.getReportState() == 1;
		});
		MyGameDao games = new MyGameDao(must[0]);
		MyGameInfo game = games.findByCd("G1");
		games.close();
		assertEquals("10M", game.getSize());
		assertEquals("7.3", game.getScore());

		button.performClick();
		Intent install = shadowOf(must[0]).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());

		must[0].findViewById(R.id.btn_download).performClick();
		DownloadManagerActivity manager = next(must[0], DownloadManagerActivity.class);
		ListView downloads = (ListView) manager.findViewById(R.id.lv_download);
		waitUntil(() -> downloads.getChildCount() == 1);
		View row = downloads.getChildAt(0);
		assertEquals("游戏1", ((TextView) row.findViewById(R.id.tv_game_item_name)).getText().toString());
		assertEquals("安装", ((Button) row.findViewById(R.id.btn_game_item_download)).getText().toString());
	}

	@Test
	public void installedGameLaunchesAndIsReported() throws Exception {
		MustPlayActivity[] must = new MustPlayActivity[1];
		ExpandableListView list = openMustPlay("launch_user", must);
		ShadowPackageManager packages = shadowOf(must[0].getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.game2";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		packages.installPackage(info);
		ComponentName launcher = new ComponentName(info.packageName, "com.example.game2.Main");
		packages.addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(launcher, filter);

		gameButton(list, "com.example.game2").performClick();
		assertEquals(launcher, shadowOf(must[0]).getNextStartedActivity().getComponent());
		waitUntil(() -> GameCentrePart.launches.contains(UserInfo.userId));
	}

	@Test
	public void mePageShowsUserGamesCoinTipAndChangesNickname() {
		MainActivity main = open("me_user");
		assertEquals(GameCentrePart.members.get("DA10000008/me_user").cd, UserInfo.userId);
		MyGameDao games = new MyGameDao(main);
		games.insert(new MyGameInfo("G3", "游戏3", "com.example.game3", "", "", "", "7.9", "24M", 115, "1"));
		games.close();
		main.findViewById(R.id.btn_tab_me).performClick();
		TextView name = (TextView) main.findViewById(R.id.tv_my_name);
		assertEquals("me_user", name.getText().toString());
		assertEquals("0淘币", ((TextView) main.findViewById(R.id.tv_my_taobi)).getText().toString());
		assertEquals(1, ((ListView) main.findViewById(R.id.lv_game_me)).getAdapter().getCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_my_center_game).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.ll_my_center_not_game).getVisibility());

		main.findViewById(R.id.iv_my_taobi_tip).performClick();
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你发现这里啦！", shadowOf(tip).getTitle().toString());
		tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> !tip.isShowing());

		name.performClick();
		NicknameDialog dialog = (NicknameDialog) ShadowDialog.getLatestDialog();
		assertEquals("me_user", dialog.getNickname());
		dialog.setNickname("小明");
		dialog.findViewById(R.id.btn_nickname_confirm).performClick();
		waitUntil(() -> "小明".contentEquals(name.getText()));
		assertEquals("小明", GameCentrePart.members.get("DA10000008/me_user").nickname);
		assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
		UserDao users = new UserDao(main);
		assertEquals("小明", users.findByUserAndApp("me_user", "DA10000008").getNickname());
		users.close();
	}

	@Test
	public void nicknameOverTenCharactersIsRefused() {
		MainActivity main = openMe("long_user");
		main.findViewById(R.id.iv_pen).performClick();
		NicknameDialog dialog = (NicknameDialog) ShadowDialog.getLatestDialog();
		dialog.setNickname("一二三四五六七八九十一");
		dialog.findViewById(R.id.btn_nickname_confirm).performClick();
		assertEquals("昵称长度不能大于10个字符!", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertEquals(dialog, ShadowDialog.getLatestDialog());
		assertEquals("long_user", GameCentrePart.members.get("DA10000008/long_user").nickname);
		assertEquals("long_user", ((TextView) main.findViewById(R.id.tv_my_name)).getText().toString());
	}

	@Test
	public void rankListShowsGamesByPlayers() {
		MainActivity main = open("rank_user");
		main.findViewById(R.id.btn_tab_rank).performClick();
		RankListView rank = (RankListView) main.findViewById(R.id.rank_list_view);
		waitUntil(() -> rank.getChildCount() > 0);
		assertEquals(30, rank.getAdapter().getCount());
		assertEquals(View.GONE, main.findViewById(R.id.waiting_rank).getVisibility());
		assertEquals("1. 游戏27", ((TextView) rank.getChildAt(0).findViewById(R.id.tv_game_item_name)).getText().toString());
	}

	@Test
	public void splashIsStoredAndSpecialsOpen() {
		MainActivity main = open("special_user");
		assertTrue(SplashInfo.load(main).getImg().endsWith("/game/pic/splash1.png"));
		assertTrue(SplashInfo.load(main).isValid());
		ListView specials = (ListView) main.findViewById(R.id.lv_special);
		waitUntil(() -> specials.getChildCount() == 3);
		assertEquals("暑期新游合集", ((TextView) specials.getChildAt(0)).getText().toString());
		shadowOf(specials).performItemClick(0);
		GameSpecialActivity special = next(main, GameSpecialActivity.class);
		assertEquals("暑期新游合集", ((TextView) special.findViewById(R.id.tv_special_title)).getText().toString());
		assertEquals("这个夏天最值得一玩的新游戏都在这里。",
				((TextView) special.findViewById(R.id.tv_special_content)).getText().toString());
	}
}
