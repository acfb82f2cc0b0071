package com.welrolix.app.message;

/** A link text inside a notice. */
public class LinkSpan {
	private String text;

	public void setText(String text) {
		this.text = text;
	}
}
