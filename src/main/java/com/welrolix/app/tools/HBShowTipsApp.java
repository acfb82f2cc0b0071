package com.welrolix.app.tools;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.welrolix.app.R;

/**
 * Shows a text: the extras "title" (title bar) and "key" (the text).
 */
public class HBShowTipsApp extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tools_show_tips);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.tips_text)).setText(getIntent().getStringExtra("key"));
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new FinishClickListener(this));
	}
}
