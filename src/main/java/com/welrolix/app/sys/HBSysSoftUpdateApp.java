package com.welrolix.app.sys;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.welrolix.app.R;

import sqw.max.db.model.AppConfig;
import sqw.max.net.UserInfoRequest;

/**
 * 软件更新: asks the server for the current version (the user info carries it); when it is newer,
 * shows its notes and 更新 opens its download address.
 */
public class HBSysSoftUpdateApp extends Activity implements Handler.Callback {
	SysHelper updater;
	String updateInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_soft_update);
		((TextView) findViewById(R.id.tv_title)).setText("软件更新");
		((TextView) findViewById(R.id.btn_right_txt)).setText("更新");
		SoftUpdateClickListener listener = new SoftUpdateClickListener(this);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(listener);
		findViewById(R.id.btn_right_txt).setOnClickListener(listener);
		updater = new SysHelper(this);
		new Thread(new UserInfoRequest(new Handler(this), AppConfig.getNickname())).start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		UserInfoRequest request = (UserInfoRequest) msg.obj;
		TextView text = (TextView) findViewById(R.id.update_text);
		String version = request.getUpdateVersion();
		if (!request.isSuccess()) {
			text.setText(request.messageForCode(request.getErrorCode()));
		} else if (version == null || version.length() == 0 || version.equals(versionName())) {
			text.setText("您使用的已是最新版本");
		} else {
			text.setText("发现新版本" + version + "\n" + request.getUpdateInfo());
			updateInfo = request.getUpdateUrl();
			findViewById(R.id.btn_right_txt).setVisibility(View.VISIBLE);
		}
		return true;
	}

	private String versionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
