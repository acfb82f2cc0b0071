package com.game.app.model;

/**
 * One number of a contact for keypad search, with the contact's keypad strings and the number's
 * area once looked up.
 */
public class SearchEntry {
	public String name;
	public String number;
	public String keypadDigits;
	public String keypadInitials;
	public String phone;
	public String area;
}
