package com.welrolix.app.sys;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.welrolix.app.R;

/**
 * 赚积分: a screen with its title bar, closed by its back button.
 */
public class GetJFActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_title_screen);
		((TextView) findViewById(R.id.tv_title)).setText("赚积分");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new GetJFCloseListener(this));
	}
}
