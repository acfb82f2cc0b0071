package com.welrolix.app.sys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welrolix.app.R;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 内置浏览器: shows the page of the "url" extra under the "title" extra, once a status check of the
 * page passes. Pages of offers ("mode" true) carry a button to the recharge or VIP screen by "type".
 */
public class HBInnerWebView extends Activity {
	String url;
	WebView contentWebView;
	Handler handler = new WebErrorHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_inner_web);
		url = getIntent().getStringExtra("url");
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new WebFinishClickListener(this));
		if (getIntent().getBooleanExtra("mode", false)) {
			View charge = findViewById(R.id.btn_right_txt);
			charge.setVisibility(View.VISIBLE);
			charge.setOnClickListener(new ChargeClickListener(this, getIntent().getExtras()));
			((TextView) charge).setText("立即办理");
		}
		contentWebView = (WebView) findViewById(R.id.inner_webview);
		contentWebView.setWebViewClient(new InnerWebViewClient(this));
		contentWebView.setDownloadListener(new InnerWebDownloadListener(this, (byte) 0));
		new Thread(new StatusCheckRunnable(this)).start();
	}

	/** The HTTP status of the page, or -1 when it can't be reached. */
	public static int getResponseCode(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(6000);
			int code = connection.getResponseCode();
			connection.disconnect();
			return code;
		} catch (Exception e) {
			return -1;
		}
	}

	/** A download link of the page goes to the system, which fetches it. */
	static void access$800(HBInnerWebView webView, String url) {
		new SysHelper(webView).launch(url);
	}
}
