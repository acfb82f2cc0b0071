package com.meltezo.game.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** "Loading" shown while a list waits for its first page. */
public class WaitingView extends LinearLayout {

	public WaitingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("正在加载...");
		addView(text);
	}

	public void showWaitingView() {
		setVisibility(VISIBLE);
	}
}
