package com.welrolix.app.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.welrolix.app.R;
import com.welrolix.app.dialog.MessageDialog;
import com.welrolix.app.util.DialogUtil;
import com.welrolix.app.util.LoadingDialog;

import sqw.max.ServerConfig;
import sqw.max.db.model.AppConfig;
import sqw.max.db.util.DomainConfig;
import sqw.max.net.UserInfoRequest;

/**
 * 关于: the version, help, update check and terms. Two quick clicks on the logo show the build's
 * channel and server.
 */
public class HBAboutActivity extends Activity {
	int clickCount;
	long firstClickTime;
	long secondClickTime;
	LoadingDialog progressDialog;
	final UserInfoStore userInfoStore = new UserInfoStore();
	Context context;
	Handler handler = new AboutHandler(this);

	/** The update offer of the last user info answer. */
	static final class UserInfoStore {
		String version;
		String url;

		void save(UserInfoRequest request) {
			version = request.getUpdateVersion();
			url = request.getUpdateUrl();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.tools_about);
		((TextView) findViewById(R.id.about_version)).setText("版本 " + versionName());
		AboutClickListener listener = new AboutClickListener(this);
		for (int id : new int[] { R.id.about_logo, R.id.help_center, R.id.soft_update, R.id.use_info,
				R.id.title_bar_left_layout }) {
			findViewById(id).setOnClickListener(listener);
		}
	}

	private String versionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	void onLogoDoubleClicked() {
		new MessageDialog(context, "版本 " + versionName() + "\n渠道 " + ServerConfig.appDomain + "\n服务器 "
				+ DomainConfig.vMasterDomain);
	}

	void showProgress() {
		progressDialog = DialogUtil.showProgressDialog(context, "正在检查更新...");
	}

	/** Asks the server for the user info, which carries the current version. */
	void checkUpdate() {
		new Thread(new UserInfoRequest(handler, AppConfig.getNickname())).start();
	}

	void showUpdate() {
		String version = userInfoStore.version;
		if (version == null || version.length() == 0 || version.equals(versionName())) {
			new MessageDialog(context, "您使用的已是最新版本");
		} else {
			new MessageDialog(context, "发现新版本" + version + "，下载地址：" + userInfoStore.url);
		}
	}
}
