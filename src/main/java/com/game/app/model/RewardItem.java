package com.game.app.model;

/**
 * A prize of a lucky-draw wheel (id, name, sector angles, message; type 7 draws again) and a
 * draw's result (prize id, count = the server's text for it, value, time).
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
}
