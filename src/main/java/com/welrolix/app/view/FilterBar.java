package com.welrolix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.app.model.FilterTab;
import com.welrolix.app.R;

/**
 * A row of filter tabs, each tagged with its FilterTab. While the bar is clickable a tap marks the
 * tab and tells the callback; resetTabs() unmarks them all.
 */
public class FilterBar extends LinearLayout implements View.OnClickListener {
	private FilterTabCallback callback;

	public FilterBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Adds a tab of the type ("region", "category") showing the label. */
	public void addTab(String type, String label, FilterTabCallback callback) {
		this.callback = callback;
		FilterTab tab = new FilterTab();
		tab.type = type;
		tab.label = new TextView(getContext());
		tab.label.setText(label);
		tab.label.setGravity(Gravity.CENTER);
		tab.label.setTextColor(0xFF333333);
		tab.label.setBackgroundResource(R.drawable.view_widget_tab);
		tab.label.setTag(tab);
		tab.label.setOnClickListener(this);
		addView(tab.label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
	}

	public void resetTabs() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(false);
		}
	}

	@Override
	public void onClick(View v) {
		if (isClickable()) {
			v.setSelected(true);
			callback.onTabClick(v);
		}
	}
}
