/*
 * One menu entry: the position the caller gave and its display text, created by
 * DropDownMenu.addItem. The position need not match the list order.
 */
package com.welrolix.app.util;

public final class DropDownItem {
	private int position;
	private String text;
	final DropDownMenu menu;

	protected DropDownItem(DropDownMenu menu, int position,
			String text) {
		this.menu = menu;
		this.position = position;
		this.text = text;
	}

	public final int getPosition() {
		return this.position;
	}

	public final String getText() {
		return this.text;
	}
}
