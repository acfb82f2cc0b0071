package com.welrolix.app.sys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.welrolix.app.R;

import sqw.max.net.CallSummaryRequest;

/**
 * 省钱助手--省短信页: 省钱王发送的短信条数与节省的短信费
 */
public class HBSaveSmsActivity extends Activity {
	int smsCount;
	View emptyView;
	View contentView;
	TextView moneyView;
	TextView countView;
	TextView savedView;

	Handler handler = new SaveSmsHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_money_sms);
		emptyView = findViewById(R.id.save_sms_empty);
		contentView = findViewById(R.id.save_sms_content);
		moneyView = (TextView) findViewById(R.id.save_sms_money);
		savedView = (TextView) findViewById(R.id.save_sms_saved);
		findViewById(R.id.save_order_btn).setOnClickListener(new SaveSmsOrderClickListener(this));
		new Thread(new CallSummaryRequest(handler)).start();
	}
}
