package com.welrolix.app.sys;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.welrolix.app.R;

/**
 * 短信发送: its button sends a text and reports the delivery.
 */
public class HBNewsReceiveActivity extends Activity {
	String sentAction = "SENT_SMS_ACTION";
	String deliveredAction = "DELIVERED_SMS_ACTION";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_sms_send);
		((TextView) findViewById(R.id.tv_title)).setText("短信发送");
		findViewById(R.id.send_sms).setOnClickListener(new SmsSendClickListener(this));
		findViewById(R.id.title_bar_left_layout).setOnClickListener(v -> finish());
	}
}
