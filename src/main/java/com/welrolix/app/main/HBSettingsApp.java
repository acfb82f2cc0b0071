package com.welrolix.app.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welrolix.app.R;

import sqw.max.net.BalanceRequest2;

/**
 * The "more" tab: the account's balance, gift balance, points and VIP level, the account and
 * settings buttons, and the prompt to change the initial password. Also keeps the app's switches
 * and drafts (prefs "more_settings_shared").
 */
public class HBSettingsApp extends Fragment {
	/** The names of the user levels; the level number is the index. */
	public static String[] levelNames = { "普通用户", "VIP1", "VIP2", "VIP3", "VIP4", "VIP5", "VIP6" };

	Activity activity;
	Handler handler;
	TextView leaveMoneyText;
	TextView presentMoneyText;
	TextView pointsText;
	Button levelButton;
	Dialog updatePwdDialog;

	/** The index in levelNames of a level; an unknown level (-1) is the plain user. */
	public static int levelIndex(int level) {
		return Math.max(0, Math.min(level, levelNames.length - 1));
	}

	/** A switch (default Boolean) or a text (default String) of the settings. */
	public static Object getSetting(Context context, String key, Object defaultValue) {
		SharedPreferences settings = context.getSharedPreferences("more_settings_shared", Context.MODE_PRIVATE);
		if (defaultValue instanceof Boolean) {
			return settings.getBoolean(key, (Boolean) defaultValue);
		}
		return settings.getString(key, (String) defaultValue);
	}

	public static void saveSetting(Context context, String key, boolean value) {
		context.getSharedPreferences("more_settings_shared", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	/** Keeps an unsent text under its key. */
	public static void saveDraft(Context context, String key, String text) {
		context.getSharedPreferences("more_settings_shared", Context.MODE_PRIVATE).edit().putString(key, text).commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		handler = new SettingsMessageHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_settings, container, false);
		leaveMoneyText = (TextView) view.findViewById(R.id.leave_money);
		presentMoneyText = (TextView) view.findViewById(R.id.present_money);
		pointsText = (TextView) view.findViewById(R.id.points);
		levelButton = (Button) view.findViewById(R.id.vip_grade);
		View.OnClickListener buttons = new SettingsClickListener2(this);
		for (int id : new int[] { R.id.vip_grade, R.id.recharge_layout, R.id.vip_share, R.id.settings, R.id.common_settings, R.id.p_feed }) {
			view.findViewById(id).setOnClickListener(buttons);
		}
		view.findViewById(R.id.about_layout).setOnClickListener(new AboutClickListener(this));
		return view;
	}

	/** Shows the account's balance, level and points (4544), and the password prompt they may ask for. */
	@Override
	public void onResume() {
		super.onResume();
		new Thread(new BalanceRequest2(handler)).start();
	}

	/** The prompt to change the initial password: change it now (21) or later (22, also back). */
	void initUpdatePwdDialog() {
		if (updatePwdDialog != null) {
			return;
		}
		updatePwdDialog = new Dialog(activity);
		updatePwdDialog.setContentView(R.layout.main_update_pwd_dialog);
		updatePwdDialog.setTitle("修改密码");
		updatePwdDialog.setCancelable(false);
		updatePwdDialog.setOnKeyListener(new BackKeyListener(this));
		updatePwdDialog.findViewById(R.id.update_pwd_ok).setOnClickListener(new UpdatePwdClickListener(this));
		updatePwdDialog.findViewById(R.id.update_pwd_cancel).setOnClickListener(new CancelPwdClickListener(this));
	}
}
