package com.meltezo.game.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The start screen's picture: shown for showTime ms until expireTime (epoch ms).
 */
public final class SplashInfo {
	private String img = "";
	private long showTime;
	private long expireTime;

	public static void save(Context context, SplashInfo info) {
		context.getSharedPreferences("soxan_splash", Context.MODE_PRIVATE).edit().putString("img", info.img)
				.putLong("showTime", info.showTime).putLong("expireTime", info.expireTime).commit();
	}

	public static SplashInfo load(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("soxan_splash", Context.MODE_PRIVATE);
		SplashInfo info = new SplashInfo();
		info.img = prefs.getString("img", "");
		info.showTime = prefs.getLong("showTime", 0);
		info.expireTime = prefs.getLong("expireTime", 0);
		return info;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public long getShowTime() {
		return showTime;
	}

	public void setShowTime(long showTime) {
		this.showTime = showTime;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	/** Whether there is a picture that has not expired. */
	public boolean isValid() {
		return img.length() > 0 && System.currentTimeMillis() < expireTime;
	}
}
