package com.welrolix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A column of text lines: set the items and colour, then refresh() shows them. With a callback set,
 * a tap on a line tells it.
 */
public class TextListView extends LinearLayout implements View.OnClickListener {
	private List items = new ArrayList();
	private int textColor = 0xFF333333;
	private ViewClickCallback callback;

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

	public void setCallback(ViewClickCallback callback) {
		this.callback = callback;
	}

	public void refresh() {
		removeAllViews();
		for (Object item : items) {
			TextView line = new TextView(getContext());
			line.setText(String.valueOf(item));
			line.setTextColor(textColor);
			if (callback != null) {
				line.setPadding(24, 20, 24, 20);
				line.setOnClickListener(this);
			}
			addView(line);
		}
	}

	@Override
	public void onClick(View v) {
		callback.onViewClick(v);
	}
}
