package com.norvarel.jifenqiang;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The wall screen that the trigger view opens: the offers, a notice that hides after a while, the
 * download count (or the manager icon when nothing downloads) and the explanation.
 */
public class JiFenQiangActivity extends Activity {
	TextView downloadCountText;
	View downloadManagerIcon;
	View noticeView;
	private DownloadCountReceiver2 countReceiver;

	private View find(String name) {
		return findViewById(getResources().getIdentifier(name, "id", getPackageName()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("jifenqiang_main", "layout", getPackageName()));
		downloadCountText = (TextView) find("tv_download_count");
		downloadManagerIcon = find("iv_download_manager");
		noticeView = find("tv_wall_notice");
		downloadManagerIcon.setOnClickListener(new OpenDownloadManagerClickListener2(this));
		downloadCountText.setOnClickListener(new OpenDownloadManagerFromMenuListener(this));
		find("bt_wall_explain").setOnClickListener(new OpenExplainClickListener(this));
		countReceiver = new DownloadCountReceiver2(this);
		countReceiver.onReceive(this, getIntent());
		registerReceiver(countReceiver, new IntentFilter("addTask"));
		new Handler().postDelayed(new HideViewRunnable(this), 5000);
		JiFenQiangSDK.setIntegralWallView(this, (LinearLayout) find("ll_wall"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(countReceiver);
		super.onDestroy();
	}
}
