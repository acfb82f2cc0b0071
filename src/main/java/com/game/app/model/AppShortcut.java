package com.game.app.model;

/**
 * A grid tile: icon, label and the class of the screen it opens.
 */
public class AppShortcut {
	public int iconRes;
	public String label;
	public String className;
}
