package com.welrolix.app.main;

import android.os.Bundle;

import com.welrolix.app.R;

/** Tells the user that the app met an error; its button closes it. */
public class ExceptionActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_exception);
		findViewById(R.id.exception_close).setOnClickListener(new ExceptionCloseListener(this));
	}
}
