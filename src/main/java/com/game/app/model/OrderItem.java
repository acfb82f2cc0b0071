package com.game.app.model;

/**
 * A package on offer: the server's item text and code (value), and whether it is chosen
 * (selected "1" or "0").
 */
public class OrderItem {
	public String selected;
	public String value;
	public String text;
	public int iconRes;
}
