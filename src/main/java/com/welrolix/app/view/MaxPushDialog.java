package com.welrolix.app.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrolix.app.R;

/**
 * Shows a pushed message (the "PushPacket" extra) over the current screen until it is closed.
 */
public class MaxPushDialog extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_push_dialog);
		((TextView) findViewById(R.id.push_text)).setText(getIntent().getStringExtra("PushPacket"));
		findViewById(R.id.push_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		finish();
	}
}
