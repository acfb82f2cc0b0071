package com.welrolix.app.dianpin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.sys.HBInnerWebView;
import com.welrolix.app.util.LoadingDialog;

/**
 * A coupon's page (extras "title", "url"), loaded once a status check of it passes.
 */
public class DianpinWebView extends Activity {
	WebView browser;
	String url;
	int statusCode;
	Handler handler = new WebViewHandler(this);
	View loadingView;
	LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dianpin_web);
		url = getIntent().getStringExtra("url");
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new BackOrCloseClickListener(this));
		loadingView = findViewById(R.id.dianpin_loading);
		browser = (WebView) findViewById(R.id.dianpin_browser);
		browser.setWebViewClient(new PageWebViewClient(this));
		new Thread(new PageFetchRunnable(this)).start();
	}

	/** The HTTP status of the page, or -1 when it can't be reached. */
	static int getResponseCode(String url) {
		return HBInnerWebView.getResponseCode(url);
	}
}
