package com.meltezo.game.config;

/**
 * Identity supplied by a host instead of the content provider (AppUtil.loadAppConfig).
 */
public interface UserConfig {
	String getAppId();

	String getAppKey();

	String getChannelId();

	String getUserId();
}
