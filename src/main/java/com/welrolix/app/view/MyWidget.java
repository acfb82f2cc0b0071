package com.welrolix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolix.app.R;

/**
 * Two tabs over one content area: a tab click shows its page.
 */
public class MyWidget extends LinearLayout implements View.OnClickListener {
	private final TextView firstTab;
	private final TextView secondTab;
	private final FrameLayout content;
	private View firstPage;
	private View secondPage;

	public MyWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inflate(context, R.layout.view_my_widget, this);
		firstTab = (TextView) findViewById(R.id.widget_tab_first);
		secondTab = (TextView) findViewById(R.id.widget_tab_second);
		content = (FrameLayout) findViewById(R.id.widget_content);
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
	}

	public void setTitles(String first, String second) {
		firstTab.setText(first);
		secondTab.setText(second);
	}

	public void setFirstPage(View page) {
		firstPage = page;
	}

	public void setSecondPage(View page) {
		secondPage = page;
	}

	public void showPage(View page) {
		if (page == null)
			return;
		if (page.getParent() != null)
			((ViewGroup) page.getParent()).removeView(page);
		content.removeAllViews();
		content.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		firstTab.setSelected(page == firstPage);
		secondTab.setSelected(page == secondPage);
	}

	@Override
	public void onClick(View v) {
		showPage(v == firstTab ? firstPage : secondPage);
	}
}
