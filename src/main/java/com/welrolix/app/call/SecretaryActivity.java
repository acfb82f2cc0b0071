package com.welrolix.app.call;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.main.BaseActivity;
import com.welrolix.app.util.DialogUtil;
import com.welrolix.app.util.LoadingDialog;

import sqw.max.net.SecretaryRequest;
import sqw.max.net.model.SecretaryInfo;

/**
 * Customer service ("小秘"): the account's service contact from the server, a button that calls
 * the service line and one that opens the feedback page.
 */
public class SecretaryActivity extends BaseActivity {
	LoadingDialog loadingDialog;
	private Handler handler = new SecretaryHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_secretary);
		View.OnClickListener clickListener = new SecretaryClickListener(this);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
		findViewById(R.id.btn_right_txt).setOnClickListener(clickListener);
		findViewById(R.id.btn_advice).setOnClickListener(clickListener);
		loadingDialog = DialogUtil.showLoading(this, "正在获取客服信息...");
		new Thread(new SecretaryRequest(handler)).start();
	}

	void updateServiceInfo(SecretaryInfo info) {
		((TextView) findViewById(R.id.secretary_name)).setText("专属客服：" + info.name);
		((TextView) findViewById(R.id.secretary_phone)).setText("电话：" + info.phone);
		((TextView) findViewById(R.id.secretary_qq)).setText("QQ：" + info.qq);
		((TextView) findViewById(R.id.secretary_remark)).setText("服务时间：" + info.remark);
	}
}
