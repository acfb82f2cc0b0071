/*
 * Builds the personal-center page as a layout view inside a host activity: it inflates its layout,
 * binds the nickname, coin, avatar and game-list views, and routes their clicks through onClick.
 * Tapping the nickname or pen opens a NicknameDialog. Its confirm and close listeners and the two
 * Handler fields call back into this object's package-private fields, so they all share the dialog
 * and progress-dialog references. Each show or resume refreshes the game list and, after
 * setSendCoin(true), reloads the coin count from the local user table.
 */
package com.meltezo.game.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltezo.game.base.BaseLinearLayout;
import com.meltezo.game.base.ResourceUtil;
import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.common.DownloadConstants;
import com.meltezo.game.controller.db.UserDao;
import com.meltezo.game.controller.db.UserInfo;
import com.meltezo.game.controller.net.background.UpdateNicknameTask;
import com.meltezo.game.ui.adapter.MyGameAdapter;
import com.meltezo.game.ui.dialog.CoinDialog;
import com.meltezo.game.ui.view.NicknameDialog;
import com.meltezo.game.util.AppUtil;
import com.meltezo.game.util.StringUtil;

/**
 * 个人中心.
 */
public class MeActivity extends BaseLinearLayout implements View.OnClickListener{
	
	
	/**
	 * 昵称
	 */
	TextView nicknameView;

	/**
	 * 淘币
	 */
	TextView coinView;

	private ListView gameListView;

	private LinearLayout gameLayout;
	
	private LinearLayout notGameLayout;

	private MyGameAdapter gameAdapter;
	

	private ImageView coinTipIcon;
	
	private ImageView penIcon;
	
	private ImageView avatarIcon;

	private boolean viewsBound;
	
	Activity activity;
	
	
	/**
	 * 是否需要重新读取淘币
	 */
	private boolean sendCoinPending = false;
	
	/**
	 * 昵称修改框
	 */
    NicknameDialog nicknameDialog = null;
	
	/**
	 * 提交等待框
	 */
	ProgressDialog progressDialog = null;
	
	/**
	 * Inflates the layout with this view as parent and attaches it, so bindViews can find the
	 * child views right after; a new instance starts unbound, so it always binds here.
	 */
	public MeActivity(Activity activity) {
		super(activity);
		this.activity = activity;
		LayoutInflater
				.from(activity)
				.inflate(
						ResourceUtil.getResourceId(activity, "layout",
								"soxan_00_main_me"), this, true);
		if (!viewsBound) {
			bindViews();
		}
	}

	/**
	 * Neither inflates nor binds, so every view field stays null for instances built through this
	 * constructor.
	 */
	public MeActivity(Activity activity, AttributeSet attrs) {
		super(activity, attrs);
		this.activity = activity;
	}

	/**
	 * Each child is looked up by resource name through ResourceUtil, and this object listens to
	 * the nickname, coin, coin-tip, pen and avatar views; the adapter is created here but attached
	 * to the list only in onCreate.
	 */
	private void bindViews() {
		viewsBound = true;

		nicknameView = (TextView) findViewById(ResourceUtil
				.getResourceId(activity, "id", "tv_my_name"));
		nicknameView.setOnClickListener(this);

		coinView = (TextView) findViewById(ResourceUtil.getResourceId(activity,
				"id", "tv_my_taobi"));
		coinView.setOnClickListener(this);

		coinTipIcon = (ImageView) findViewById(ResourceUtil.getResourceId(
				activity, "id", "iv_my_taobi_tip"));
		coinTipIcon.setOnClickListener(this);

		penIcon = (ImageView) findViewById(ResourceUtil.getResourceId(activity,
				"id", "iv_pen"));
		penIcon.setOnClickListener(this);

		avatarIcon = (ImageView) findViewById(ResourceUtil.getResourceId(
				activity, "id", "iv_my_icon"));
		avatarIcon.setOnClickListener(this);

		gameListView = (ListView) findViewById(ResourceUtil.getResourceId(
				activity, "id", "lv_game_me"));
		// 分割线
		gameListView.setDivider(null);
		gameListView.setFadingEdgeLength(0);

		notGameLayout = (LinearLayout) findViewById(ResourceUtil
				.getResourceId(activity, "id", "ll_my_center_not_game"));
		gameLayout = (LinearLayout) findViewById(ResourceUtil.getResourceId(
				activity, "id", "ll_my_center_game"));

		gameAdapter = new MyGameAdapter(activity);
	}
	
	/**
	 * 刷新游戏列表，必要时重新读取淘币
	 */
	private void onResumeMyCenter() {
		// The adapter is null until bindViews runs; after refresh() its count picks the layout,
		// e.g. 0 games hides the list layout and shows the empty one.
		if (gameAdapter != null) {
			gameAdapter.refresh();
			if (gameAdapter.getCount() > 0) {
				gameLayout.setVisibility(View.VISIBLE);
				notGameLayout.setVisibility(View.GONE);
			} else {
				gameLayout.setVisibility(View.GONE);
				notGameLayout.setVisibility(View.VISIBLE);
			}
		}
		// The flag is cleared even when no row matches the current user and app, so a missing
		// record is not retried on the next show; a found row overwrites the shared static coin
		// value.
		if (sendCoinPending) {
			UserDao userDao = new UserDao(activity);
			UserInfo userInfo = userDao.findByUserAndApp(SoxanConfig.getUserId(),
					SoxanConfig.getAppId());
			userDao.close();
			if (userInfo != null) {
				com.meltezo.game.base.UserInfo.coin = userInfo.getCoin();
				coinView.setText(com.meltezo.game.base.UserInfo.coin + "淘币");
			}
			sendCoinPending = false;
		}
	}
	
	/**
	 * 用户更换昵称
	 * @param nickname 昵称
	 */
	final void updateNickname(String nickname) {
		// The progress dialog stays up until NicknameUpdateHandler dismisses it; the task gets the
		// user id, the new nickname and an empty third argument, and reports through
		// updateHandler.
		progressDialog = AppUtil.createProgressDialog(activity, "正在提交，请稍等...");
		progressDialog.show();
		(new UpdateNicknameTask(activity, updateHandler)).execute(
				new String[] {com.meltezo.game.base.UserInfo.userId, nickname, ""});
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == ResourceUtil.getResourceId(activity, "id",
				"tv_my_name")
				|| view.getId() == ResourceUtil.getResourceId(activity, "id",
						"iv_pen")) {
			// A fresh dialog replaces any earlier one in nicknameDialog, which the confirm, close
			// and handler classes read; it starts with the nickname currently shown.
			nicknameDialog = new NicknameDialog(activity);
			nicknameDialog.setOnCloseListener(new NicknameCloseListener(this));
			nicknameDialog
					.setOnConfirmListener(new NicknameConfirmListener(this));
			nicknameDialog.setNickname(nicknameView.getText().toString());
			nicknameDialog.show();

			// Posted 100 ms later, so NicknameDelayRunnable runs after show() has returned.
			new Handler().postDelayed(new NicknameDelayRunnable(this), 100L);
		} else if (view.getId() == ResourceUtil.getResourceId(activity, "id",
				"iv_my_taobi_tip")
				|| view.getId() == ResourceUtil.getResourceId(activity, "id",
						"tv_my_taobi")) {
			CoinDialog coinDialog = new CoinDialog(activity);
			coinDialog.setPositiveButton("确定", new ConfirmClickListener(this,
					coinDialog));
			String text = "多多赚取淘币，以后有惊喜哦！！！每天在这里玩一下游戏，送你5淘币，嘘！";
			coinDialog.setMessage(text);
			coinDialog.setTitle("你发现这里啦！");
			coinDialog.show();

		} else if (view.getId() == ResourceUtil.getResourceId(activity, "id",
				"iv_my_icon")) {
			// Avatar taps count in the KEY_ICON setting: stored "0" becomes "1", "1" becomes "2",
			// and at 2 or more a random tip toast appears just below the avatar and the count
			// resets to "0", so a tip shows every third tap. An empty setting is left alone, and a
			// non-numeric one makes parseInt throw, which the empty catch drops.
			try {
				String victories = AppUtil.getConfigValue(activity, "KEY_ICON");
				if (!StringUtil.isEmpty(victories)) {
					int num = Integer.parseInt(victories);
					if (num >= 2) {
						int index = (int) (Math.random() * (DownloadConstants.TOAST_TIPS.length));
						Toast toast = Toast.makeText(activity,
								DownloadConstants.TOAST_TIPS[index],
								Toast.LENGTH_SHORT);
						// 显示在头像下方
						int[] downLoc = new int[2];
						avatarIcon.getLocationInWindow(downLoc);
						toast.setGravity(Gravity.TOP, 0,
								(downLoc[1] + avatarIcon.getHeight()));
						toast.setMargin(-0.5f, 0f);
						toast.show();
						AppUtil.saveConfig(activity, "KEY_ICON", "0");
					} else {
						AppUtil.saveConfig(activity, "KEY_ICON", String
								.valueOf(num + 1));
					}
				}
			} catch (Exception e) {
			}
		}
	}
	
	@Override
	public void onCreate(Intent intent) {
		gameListView.setAdapter(gameAdapter);
		nicknameView.setText(com.meltezo.game.base.UserInfo.nickname);
		coinView.setText(com.meltezo.game.base.UserInfo.coin + "淘币");
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		onResumeMyCenter();
	}

	@Override
	public void onShow(Intent intent) {
		onResumeMyCenter();
	}

	@Override
	public void onDestroy() {
		viewsBound = false;
	}
	
	@Override
	public void onEnter() {
	}

	/**
	 * 用戶更换昵称消息处理
	 */
	private Handler updateHandler = new NicknameUpdateHandler(this);

	/**
	 * 设置下次显示时是否重新读取淘币
	 */
	public void setSendCoin(boolean sendCoin) {
		sendCoinPending = sendCoin;
	}
	
	/**
	 * 用户注册消息处理
	 */
	Handler resultHandler = new NicknameResultHandler(this);

}
