package com.meltezo.game.base;

/**
 * The signed-in game centre member: userId is the member code the server gave at registration.
 */
public final class UserInfo {
	public static String userId;
	public static String nickname;
	public static int coin;
}
