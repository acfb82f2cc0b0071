/*
 * Configures a static ad-wall entry point. init stores appid/appkey, a device identifier and a
 * channel value in the "mMessage" preferences and picks gold-wall or ad-wall mode. setTriggerView
 * binds a view whose click opens AppWallActivity through the context saved by init, so init must
 * run before any click. onResume hides that view in gold-wall mode until an "acc" value is stored.
 */
package com.lordafen.complete;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.norvarel.jifenqiang.util.AppUtils;

import java.util.UUID;

public class AppWallSDK {

	public static boolean isGoldWall = false; // 金币墙开关
	/**
	 * Set by init to 1 when both appid and appkey are given, or 2 when both are null; otherwise it
	 * keeps its earlier value.
	 */
	public static int command = 0; // 判断广告墙或金币墙 1为金币墙 2为广告墙
	public String labelString;
	protected void LableMethod() {};
	private static Dialog dialog; // 对话框
	private static View view;
	private static Context mContext; // 上下文
	private static boolean showing = false;

	/**
	 * 初始化SDK的方法
	 * 
	 * @param context
	 *            上下文
	 * @param appid
	 *            应用ID,与appkey同时传入时启用金币墙
	 * @param appkey
	 *            应用密钥,与appid同时传入时启用金币墙
	 * 
	 */
	public static void init(Context context, String appid, String appkey) {
		// 全局变量
		mContext = context;
		// 初始化SharedPreferences
		final SharedPreferences preMessage = context.getSharedPreferences(
				"mMessage", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = preMessage.edit();

		// 传入参数的判断和存储
		if (appid == null && appkey == null) {
			isGoldWall = false;
			command = 2;
		} else if (appid != null && appkey != null) {
			isGoldWall = true;
			command = 1;
			editor.putString("sid", appid);
			editor.putString("aky", appkey);
		} else {
			// Only one of the two was given, so the mode fields keep their earlier values and
			// nothing is stored under "sid" or "aky".
			Log.e(context.getPackageName(), "appid或者appkey没定义好");
		}

		// 设备唯一号的获取
		String imi = preMessage.getString("imi", null);
		// Only the first init on a device does this lookup; later calls reuse the stored "imi".
		if (imi == null) {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imi = telephonyManager.getDeviceId();
			if (imi == null || imi.equals("")) {
				// When there is no device ID, a random UUID with its four dashes removed gives a
				// 32-character hex string.
				imi = UUID.randomUUID().toString().replace("-", "");
			}
			editor.putString("imi", imi);
		}

		// 渠道号的获取
		String cid = preMessage.getString("cid", null);
		if (cid == null) {
			cid = AppUtils.getMetaData(context, "CN_KEY").toString().substring(1); // 去掉首字符
			editor.putString("cid", cid);
		}

		// Every put above goes through one editor, and commit writes them all synchronously before
		// init returns.
		editor.commit();
	}

	/**
	 * 在Activity中的onResume()方法中调用此方法,金币墙模式下根据是否有账号显示或隐藏触发视图
	 * 
	 * @param context
	 *            上下文
	 */
	public static void onResume(Context context) {
		if (AppWallSDK.isGoldWall && view != null) {
			final SharedPreferences preMessage = context.getSharedPreferences(
					"mMessage", Context.MODE_PRIVATE);
			String acc = preMessage.getString("acc", "");
			// A missing "acc" reads as "", so the view stays hidden.
			if (acc.equals("")) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 设置触发视图,点击时打开广告墙
	 * 
	 * @param activity
	 *            调用的Activity
	 * @param parent
	 *            触发视图
	 */
	public static void setTriggerView(Activity activity, View parent) {
		view = parent;
		if (view != null) {
			// 视图离开窗口时释放静态引用,重新附着时恢复
			view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

				public void onViewAttachedToWindow(View v) {
					view = v;
				}

				public void onViewDetachedFromWindow(View v) {
					if (view == v) {
						// The reference is cleared only if it still points at this view, so a
						// trigger set later is kept.
						view = null;
					}
				}
			});
			view.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (isGoldWall) {
						launchActivity();
					} else {
						launchActivity();
					}
				}
			});
		}
	}

	private static void launchActivity() {
		Intent intent = new Intent(mContext, AppWallActivity.class);
		// NEW_TASK is needed because mContext may not be an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

}
