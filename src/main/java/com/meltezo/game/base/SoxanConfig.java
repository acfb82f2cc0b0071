package com.meltezo.game.base;

import android.content.Context;

import com.meltezo.game.util.AppUtil;

import java.io.Serializable;

/**
 * The host app's identity for the game centre (app id and key, channel, user), handed to
 * WelcomeActivity as the Intent extra "key". The static getters read the config in use.
 */
public final class SoxanConfig implements Serializable {
	private static SoxanConfig current = new SoxanConfig();

	private String appId;
	private String appKey;
	private String channelId;
	private String userId;
	private String imei;

	public static SoxanConfig newInstance(Context context) {
		current = new SoxanConfig();
		current.imei = AppUtil.getDeviceId2(context.getSystemService(Context.TELEPHONY_SERVICE));
		return current;
	}

	/** Makes the config that WelcomeActivity received the one in use. */
	public static void use(SoxanConfig config) {
		current = config;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public static String getAppId() {
		return current.appId;
	}

	public static String getAppKey() {
		return current.appKey;
	}

	public static String getChannelId() {
		return current.channelId;
	}

	public static String getUserId() {
		return current.userId;
	}

	public static String getImei() {
		return current.imei;
	}

	/** The member code, known once UserRegisterTask has run. */
	public static String getMemberCd() {
		return UserInfo.userId;
	}
}
