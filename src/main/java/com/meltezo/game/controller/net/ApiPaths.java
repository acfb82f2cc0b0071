package com.meltezo.game.controller.net;

/**
 * Paths of the game centre server's calls, below the host in domain_config GAME_DOMAIN.
 */
public final class ApiPaths {
	public static final String GAME_LIST = "/game/list";
	public static final String SPECIAL_LIST = "/game/special/list";
	public static final String SPLASH_CONFIG = "/game/splash";
	public static final String DOWNLOAD_STATE = "/game/download/state";
	public static final String UPDATE_NICKNAME = "/game/user/nickname";
	public static final String USER_REGISTER = "/game/user/register";
	public static final String LAUNCH_REPORT = "/game/launch";
}
