package com.norvarel.jifenqiang;

import android.app.Activity;
import android.os.Bundle;

/** How the wall rewards: download, install and use an app, then the reward is sent. */
public class ExplainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("jifenqiang_explain", "layout", getPackageName()));
		findViewById(getResources().getIdentifier("bt_explain_back", "id", getPackageName()))
				.setOnClickListener(new BackToMainClickListener(this));
	}
}
