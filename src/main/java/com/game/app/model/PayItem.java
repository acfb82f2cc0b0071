package com.game.app.model;

/**
 * An OrderItem with its price.
 */
public class PayItem extends OrderItem {
	public String price;
}
