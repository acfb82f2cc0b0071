package sqw.max.db.model;

import android.content.Context;
import android.content.SharedPreferences;

import sqw.max.MaxApplication;
import sqw.max.ServerConfig;
import sqw.max.db.util.DomainConfig;

/**
 * The session settings, kept in the preferences "app_config" so they outlive the process. The
 * device id carries the user level ("0" = not VIP); the channel code is the host of the /pull
 * server.
 */
public final class AppConfig {
	private static final String PREFS = "app_config";

	private AppConfig() {
	}

	private static SharedPreferences prefs() {
		return MaxApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static String get(String key, String def) {
		return prefs().getString(key, def);
	}

	private static void set(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	public static String getNickname() {
		return get("nickname", "");
	}

	public static void setNickname(String nickname) {
		set("nickname", nickname);
	}

	public static String getSessionKey() {
		return get("session_key", "");
	}

	public static void setSessionKey(String sessionKey) {
		set("session_key", sessionKey);
	}

	public static String getAccountId() {
		return get("account_id", "");
	}

	public static void setAccountId(String accountId) {
		set("account_id", accountId);
	}

	public static String getAppId() {
		return get("app_id", "604131010");
	}

	public static String getDeviceId() {
		return get("device_id", "0");
	}

	public static void setDeviceId(String deviceId) {
		set("device_id", deviceId);
	}

	public static String getServerAddress() {
		return get("server_address", ServerConfig.appDomain);
	}

	public static String getChannelCode() {
		return get("channel_code", DomainConfig.pushActionDomain);
	}
}
