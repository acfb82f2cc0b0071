package com.norvarel.jifenqiang;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norvarel.jifenqiang.adrequest.AppDetailRequest;
import com.norvarel.jifenqiang.adrequest.PagedAppListRequest;
import com.norvarel.jifenqiang.download.DownloadManager;
import com.norvarel.jifenqiang.download.DownloadTask;
import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.templateview.ListViewAdapter;
import com.norvarel.jifenqiang.util.AppUtils;
import com.norvarel.jifenqiang.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Detail of one offer (extras detail_softid, detail_applist, detail_adzone, detail_currid,
 * detail_madtype): its rebate, the task steps in a fold, the description that expands, the action
 * button (use, install or download) with the download's progress, and the other apps of the list.
 * Without a list it loads the wall's first page first.
 */
public class JiFenQiangDetailActivity extends Activity {
	Dialog loadingDialog;
	View detailLayout;
	boolean contentLoaded;
	DetailActivityHandler handler = new DetailActivityHandler(this);
	int currId;
	int softId;
	int adZone;
	int madType;
	ArrayList appList;
	HashMap<Integer, AppInfo> appMap = new HashMap<Integer, AppInfo>();
	AppInfo currentApp;
	TextView expandButton;
	boolean isDescriptionExpanded;
	TextView descriptionText;
	int collapseIconRes;
	int expandIconRes;
	Button actionButton;
	View progressLayout;
	ProgressBar downloadProgressBar;
	TextView progressText;
	boolean isLoadingDetail;
	int selectedPosition;
	BaseAdapter appListAdapter;
	TextView downloadCountText;
	View downloadManagerButton;
	View taskRowOne;
	View taskRowTwo;
	View taskRowThree;
	View foldIndicator;
	private View foldHeader;
	private View closeView;
	private View toggleButton;
	private ImageView iconView;
	private TextView nameText;
	private TextView rebateText;
	private TextView infoText;
	private ListView appListView;
	private DownloadCountReceiver countReceiver;
	private DownloadProgressReceiver progressReceiver;

	private View find(String name) {
		return findViewById(getResources().getIdentifier(name, "id", getPackageName()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		softId = intent.getIntExtra("detail_softid", 0);
		appList = (ArrayList) intent.getSerializableExtra("detail_applist");
		if (appList == null) {
			appList = new ArrayList();
		}
		adZone = intent.getIntExtra("detail_adzone", 1);
		currId = intent.getIntExtra("detail_currid", 0);
		madType = intent.getIntExtra("detail_madtype", 1);
		countReceiver = new DownloadCountReceiver(this);
		registerReceiver(countReceiver, new IntentFilter("addTask"));
		progressReceiver = new DownloadProgressReceiver(this, (byte) 0);
		registerReceiver(progressReceiver, new IntentFilter("download_task_percentage_notification"));
		new DetailOpenClickListener(handler).onClick(null);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(countReceiver);
		unregisterReceiver(progressReceiver);
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	/** Shows a loading dialog and keeps it as loadingDialog. */
	Dialog createLoadingDialog(Activity activity) {
		loadingDialog = ProgressDialog.show(activity, null, "载入中...", true, true);
		return loadingDialog;
	}

	static void loadAppDetail(JiFenQiangDetailActivity activity, int softId, int adZone) {
		new Thread(new AppDetailRequest(activity, activity.handler, softId, adZone, activity.currId, activity.madType)).start();
	}

	void initViews() {
		detailLayout = find("sv_detail");
		closeView = find("iv_detail_close");
		iconView = (ImageView) find("iv_detail_icon");
		nameText = (TextView) find("tv_detail_name");
		rebateText = (TextView) find("tv_detail_rebate");
		infoText = (TextView) find("tv_detail_info");
		actionButton = (Button) find("bt_detail_action");
		progressLayout = find("ll_detail_progress");
		downloadProgressBar = (ProgressBar) find("pb_detail");
		progressText = (TextView) find("tv_detail_progress");
		toggleButton = find("bt_detail_toggle");
		foldHeader = find("ll_detail_fold");
		foldIndicator = find("iv_detail_fold");
		taskRowOne = find("tv_task_one");
		taskRowTwo = find("tv_task_two");
		taskRowThree = find("tv_task_three");
		descriptionText = (TextView) find("tv_detail_desc");
		expandButton = (TextView) find("bt_detail_expand");
		appListView = (ListView) find("lv_detail_apps");
		downloadManagerButton = find("iv_detail_manager");
		downloadCountText = (TextView) find("tv_detail_count");
		expandIconRes = getResources().getIdentifier("appwall_open", "drawable", getPackageName());
		collapseIconRes = getResources().getIdentifier("appwall_close", "drawable", getPackageName());
	}

	/** Loads the detail of softId, or the wall's first page when no list came with the intent. */
	void initData() {
		appListAdapter = new ListViewAdapter(this, "14", appList, currId);
		appListView.setAdapter(appListAdapter);
		if (appList.isEmpty()) {
			new Thread(new PagedAppListRequest(this, handler, "1")).start();
		} else {
			loadAppDetail(this, softId, adZone);
		}
	}

	void initListeners() {
		closeView.setOnTouchListener(new CloseTouchListener(this));
		DetailButtonClickListener buttons = new DetailButtonClickListener(this);
		expandButton.setOnClickListener(buttons);
		actionButton.setOnClickListener(buttons);
		toggleButton.setOnClickListener(new DownloadToggleClickListener(this));
		downloadManagerButton.setOnClickListener(new OpenDownloadManagerClickListener(this));
		downloadCountText.setOnClickListener(new OpenDownloadManagerAndFinishListener(this));
		appListView.setOnItemClickListener(new DetailItemClickListener(this));
	}

	void onAppListLoaded() {
		appListAdapter.notifyDataSetChanged();
	}

	void onAppListLoadFailed() {
		Toast.makeText(this, "亲，您的网络不太给力喔，请稍后重试", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows the app of appMap under id. kind 5 is a detail reply and shows the steps too; a list
	 * entry (kind 1) is shown at once and its detail loaded.
	 */
	void showAppDetail(int id, int kind) {
		currentApp = appMap.get(id);
		softId = id;
		contentLoaded = true;
		isLoadingDetail = false;
		iconView.setTag(currentApp.logo);
		ImageLoader.load(id, this, currentApp.logo, detailLayout);
		nameText.setText(currentApp.name);
		rebateText.setText("+" + currentApp.getRebate());
		descriptionText.setText(currentApp.description != null ? currentApp.description : currentApp.brief);
		actionButton.setText(AppUtils.isInstalled(this, currentApp.packageName) ? "立即体验" : "免费下载");
		DownloadTask task = (DownloadTask) DownloadManager.getInstance().taskMap.get(id);
		boolean downloading = task != null && task.progress < 100;
		actionButton.setVisibility(downloading ? View.GONE : View.VISIBLE);
		progressLayout.setVisibility(downloading ? View.VISIBLE : View.GONE);
		if (kind != 5) {
			loadAppDetail(this, id, adZone);
			return;
		}
		infoText.setText("大小：" + currentApp.size + "  版本：" + currentApp.version + "  语言：" + currentApp.language);
		String[][] steps = {currentApp.step1, currentApp.step2, currentApp.step3};
		View[] rows = {taskRowOne, taskRowTwo, taskRowThree};
		int count = currentApp.stepType - 272;
		for (int i = 0; i < rows.length; i++) {
			rows[i].setVisibility(View.GONE);
			if (i < count) {
				((TextView) rows[i]).setText("第" + steps[i][1] + "天：体验" + steps[i][2] + "分钟以上，赠送" + steps[i][0] + currentApp.rebateUnit);
			}
		}
		foldIndicator.setBackgroundResource(expandIconRes);
		foldHeader.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		foldHeader.setOnClickListener(count == 1 ? new FoldClickListener(this)
				: count == 2 ? new FoldTwoClickListener(this) : new FoldThreeClickListener(this));
	}
}
