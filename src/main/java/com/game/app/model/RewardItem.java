package com.game.app.model;

/**
 * A prize of a lucky-draw wheel (id, name, sector angles, message; type 7 draws again) and a
 * draw's result (count, value, time; level and content as the server sends them).
 */
public class RewardItem {
	public int id;
	public String name;
	public float startAngle;
	public float endAngle;
	public String message;
	public int type;
	public String count;
	public Object value;
	public String time;
	public int level;
	public String content;
}
