package com.game.app.model;

public class SelectedContact {
	public String name;
	public String phone;
}
