package com.welrolix.app.tools;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolix.app.R;

/**
 * 帮助中心: the questions and answers of the help_titles and help_contents arrays.
 */
public class HBHelpActivity extends Activity {
	String[] titles;
	String[] contents;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tools_help);
		((TextView) findViewById(R.id.tv_title)).setText("帮助中心");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new HelpClickListener(this));
		titles = getResources().getStringArray(R.array.help_titles);
		contents = getResources().getStringArray(R.array.help_contents);
		((ListView) findViewById(R.id.help_list)).setAdapter(new HelpAdapter(this));
	}
}
