package com.welrolix.app.call;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.main.BaseActivity;

/** The groups of common numbers (MaxApplication.contacts); a group opens its numbers. */
public class CommonlyUsed extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonly_used);
		((TextView) findViewById(R.id.tv_title)).setText("常用号码");
		ListView list = (ListView) findViewById(R.id.commonly_list);
		list.setAdapter(new CommonlyUsedAdapter(this));
		list.setOnItemClickListener(new CommonlyItemClickListener2(this));
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new FinishClickListener2(this));
	}
}
