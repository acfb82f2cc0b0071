package com.game.app.model;

public class Coupon {
	public String title;
	public String description;
	public int downloadCount;
	public String imageUrl;
	public String detailUrl;
}
