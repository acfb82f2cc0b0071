package com.welrolix.app.fill;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.main.BaseActivity;
import com.welrolix.app.util.LoadingDialog;

import sqw.max.db.model.AppConfig;

/**
 * The recharge list: the amounts to charge the account with. A tap orders the amount from the
 * payment server and shows its answer.
 */
public class HBFillListApp extends BaseActivity {
	String[] amounts;
	LoadingDialog progressDialog;
	Handler handler = new FillListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_list);
		((TextView) findViewById(R.id.tv_title)).setText("充值");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new FillCloseListener(this));
		((TextView) findViewById(R.id.fill_account)).setText("充值账号：" + AppConfig.getNickname());
		amounts = getResources().getStringArray(R.array.fill_amounts);
		ListView list = (ListView) findViewById(R.id.fill_amount_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, amounts));
		list.setOnItemClickListener(new FillItemClickListener(this));
	}
}
