package com.welrolix.app.acc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.main.BaseActivity;

/**
 * The result of an order: title, balance, detail and description as the order screen passes
 * them. Its code (ERRORCODE or RSCODE) is 0 when the business opened; otherwise the button leads
 * to recharging.
 */
public class OpenningBussineeResult extends BaseActivity {
	boolean opened;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acc_opening_result);
		Intent intent = getIntent();
		opened = intent.getIntExtra("ERRORCODE", intent.getIntExtra("RSCODE", 0)) == 0;
		((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra("TITLE"));
		((TextView) findViewById(R.id.result_balance)).setText(intent.getStringExtra("BANLANCE"));
		((TextView) findViewById(R.id.result_detail)).setText(intent.getStringExtra("DETAIL"));
		((TextView) findViewById(R.id.result_des)).setText(intent.getStringExtra("DES"));
		Button confirm = (Button) findViewById(R.id.confirm_btn);
		confirm.setText(opened ? "确定" : "立即充值");
		View.OnClickListener clickListener = new OpenningResultClickListener(this);
		confirm.setOnClickListener(clickListener);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
	}
}
