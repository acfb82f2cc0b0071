package com.welrolix.app.message;

/** A span of text inside a notice. */
public class TextSpan {
	private String text;

	public void setText(String text) {
		this.text = text;
	}
}
