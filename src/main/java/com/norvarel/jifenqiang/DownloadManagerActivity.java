package com.norvarel.jifenqiang;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.jifenqiang.download.DownloadManager;
import com.norvarel.jifenqiang.download.DownloadTask;
import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

/**
 * The download manager: a tab of the running downloads (one DownloadItemView per task) and a tab of
 * the downloaded apps that are installed, read from download/myAppdata.
 */
public class DownloadManagerActivity extends Activity {
	DownloadManagerHandler handler = new DownloadManagerHandler(this);
	LinearLayout downloadListLayout;
	LinearLayout installedListLayout;
	View emptyHintLayout;
	TextView emptyHintText;
	TextView downloadCountText;
	TextView installedCountText;
	TextView downloadTabText;
	TextView installedTabText;
	View downloadTabIndicator;
	View installedTabIndicator;
	ArrayList<DownloadItemView> downloadItemViews = new ArrayList<DownloadItemView>();
	ArrayList downloadTasks = new ArrayList();
	ArrayList<AppInfo> installedApps = new ArrayList<AppInfo>();
	AppInfo currentApp;
	private DownloadProgressReceiver2 progressReceiver;

	private View find(String name) {
		return findViewById(getResources().getIdentifier(name, "id", getPackageName()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("downloadmanager_layout", "layout", getPackageName()));
		downloadListLayout = (LinearLayout) find("ll_download_list");
		installedListLayout = (LinearLayout) find("ll_installed_list");
		emptyHintLayout = find("ll_empty_hint");
		emptyHintText = (TextView) find("tv_empty_hint");
		downloadCountText = (TextView) find("tv_download_count");
		installedCountText = (TextView) find("tv_installed_count");
		downloadTabText = (TextView) find("tv_tab_download");
		installedTabText = (TextView) find("tv_tab_installed");
		downloadTabIndicator = find("v_tab_download");
		installedTabIndicator = find("v_tab_installed");
		find("ll_tab_download").setOnClickListener(new ShowRunningTabClickListener(this));
		find("ll_tab_installed").setOnClickListener(new ShowFinishedTabClickListener(this));
		find("bt_go_wall").setOnClickListener(new OpenWallClickListener2(this));
		progressReceiver = new DownloadProgressReceiver2(this, (byte) 0);
		registerReceiver(progressReceiver, new IntentFilter("download_task_percentage_notification"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshDownloadTasks();
		handler.sendEmptyMessage(8756);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(progressReceiver);
		super.onDestroy();
	}

	void refreshDownloadTasks() {
		downloadTasks = new ArrayList(DownloadManager.getInstance().taskMap.values());
	}

	/** A row per task, keeping the rows already made. */
	ArrayList<DownloadItemView> getDownloadItemViews() {
		ArrayList<DownloadItemView> views = new ArrayList<DownloadItemView>();
		for (Object task : downloadTasks) {
			DownloadItemView row = null;
			for (DownloadItemView old : downloadItemViews) {
				if (old.task == task) {
					row = old;
				}
			}
			views.add(row != null ? row : new DownloadItemView(this, (DownloadTask) task, handler));
		}
		return views;
	}

	/** Reads the apps whose downloads started and keeps those installed; draws them (4660). */
	void loadInstalledApps() {
		installedApps.clear();
		File[] files = new File(Environment.getExternalStorageDirectory(), "download/myAppdata").listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			try {
				ObjectInputStream in = new ObjectInputStream(new FileInputStream(files[i]));
				AppInfo app = (AppInfo) in.readObject();
				in.close();
				if (AppUtils.isInstalled(this, app.packageName)) {
					installedApps.add(app);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		handler.sendEmptyMessage(4660);
	}

	LinearLayout createInstalledItem(AppInfo app) {
		LinearLayout row = new LinearLayout(this);
		row.setPadding(16, 16, 16, 16);
		TextView name = new TextView(this);
		name.setText(app.name);
		row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button open = new Button(this);
		open.setText("打开");
		open.setOnClickListener(new OpenAppClickListener(this, app));
		row.addView(open);
		Button use = new Button(this);
		use.setText("体验");
		use.setOnClickListener(new RetryDownloadClickListener(this, app));
		row.addView(use);
		row.setOnClickListener(new OpenDetailClickListener(this, app));
		return row;
	}
}
