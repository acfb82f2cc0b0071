package com.welrolix.app.sys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.util.LoadingDialog;
import com.welrolix.app.view.TextListView;

import sqw.max.MaxApplication;
import sqw.max.net.RuleRequest;
import sqw.max.net.SignInfoRequest;
import sqw.max.net.model.SignInfo;

/*
 * 天天签到界面: 签到状态 (MaxApplication.signData 缓存或 SignInfoRequest)、积分与规则 (RuleRequest)、签到 (SignInRequest)
 */
public class HBEveryDaySignActivity extends Activity {
	TextView statusText;
	TextView pointsText;
	TextListView ruleList;
	Button signButton;
	LoadingDialog progressDialog;

	Handler handler = new EveryDaySignHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.every_day_sign);
		((TextView) findViewById(R.id.tv_title)).setText("天天签到");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new FinishClickListener(this));
		statusText = (TextView) findViewById(R.id.sign_status);
		pointsText = (TextView) findViewById(R.id.sign_points);
		ruleList = (TextListView) findViewById(R.id.sign_rules);
		signButton = (Button) findViewById(R.id.sign_btn);
		signButton.setOnClickListener(new SignClickListener(this));
		if (MaxApplication.getInstance().signData == null) {
			new Thread(new SignInfoRequest(handler)).start();
		} else {
			showSignInfo();
		}
		new Thread(new RuleRequest(handler)).start();
	}

	// 显示缓存的签到状态; 今天已签到则不能再签
	void showSignInfo() {
		SignInfo info = MaxApplication.getInstance().signData;
		boolean signed = "1".equals(info.getIsSign());
		statusText.setText((signed ? "今天已签到" : "今天还没有签到") + "，已连续签到" + info.signCount + "天\n签到累计获赠话费"
				+ info.signAccumCalls + "元");
		signButton.setEnabled(!signed);
		signButton.setText(signed ? "已签到" : "签到");
	}
}
