package com.welrolix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A column of text lines: set the items and colour, then refresh() shows them.
 */
public class TextListView extends LinearLayout {
	private List items = new ArrayList();
	private int textColor = 0xFF333333;

	public TextListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void reset() {
		items = new ArrayList();
		removeAllViews();
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public void setItems(String[] items) {
		this.items = Arrays.asList(items);
	}

	public void refresh() {
		removeAllViews();
		for (Object item : items) {
			TextView line = new TextView(getContext());
			line.setText(String.valueOf(item));
			line.setTextColor(textColor);
			addView(line);
		}
	}
}
