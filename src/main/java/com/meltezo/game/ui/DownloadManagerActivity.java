package com.meltezo.game.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltezo.game.base.ResourceUtil;
import com.meltezo.game.controller.download.DownloadController;
import com.meltezo.game.controller.download.DownloadInfo;
import com.meltezo.game.controller.download.DownloadInfoDb;
import com.meltezo.game.controller.download.DownloadListener;
import com.meltezo.game.ui.adapter.GameExpandableAdapter;
import com.meltezo.game.ui.adapter.GameListAdapter;
import com.meltezo.game.ui.view.ProgressButton;
import com.meltezo.game.util.AppUtil;

import java.io.File;

/**
 * The download manager: every game downloaded or downloading, each with its pause / continue /
 * install / open button.
 */
public class DownloadManagerActivity extends Activity implements View.OnClickListener, DownloadListener {
	private ListView listView;
	private DownloadController downloadController;

	private final GameListAdapter<DownloadInfo> adapter = new GameListAdapter<DownloadInfo>() {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DownloadInfo info = items.get(position);
			return GameExpandableAdapter.gameRow(DownloadManagerActivity.this, convertView, parent,
					info.getPackageName(), info.getName(), "", info.getIcon(), info, DownloadManagerActivity.this);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtil.hideTitleBar(this);
		setContentView(ResourceUtil.getResourceId(this, "layout", "soxan_00_download_manager"));
		findViewById(ResourceUtil.getResourceId(this, "id", "btn_back")).setOnClickListener(this);
		listView = (ListView) findViewById(ResourceUtil.getResourceId(this, "id", "lv_download"));
		listView.setAdapter(adapter);
		downloadController = new DownloadController(this);
		downloadController.setListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		downloadController.resume();
		refresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		downloadController.stop();
	}

	private void refresh() {
		DownloadInfoDb db = new DownloadInfoDb(this);
		adapter.setItems(db.queryAll());
		db.close();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == ResourceUtil.getResourceId(this, "id", "btn_back")) {
			finish();
			return;
		}
		DownloadInfo info = (DownloadInfo) view.getTag();
		if (AppUtil.isPackageInstalled(info.getPackageName(), this)) {
			AppUtil.launchApp(info.getPackageName(), this);
		} else {
			view.setEnabled(false);
			downloadController.startDownload(view, info.getAppCd(), info.getPackageName(), info.getUrl(),
					new File(info.getDownDir()).getName(), info.getIcon());
		}
	}

	@Override
	public void onDownloadComplete(String packageName) {
		refresh();
	}

	@Override
	public void onDownloadStateChange(String packageName, int state) {
		refresh();
	}

	@Override
	public void onDownloadError(String packageName, int errorCode) {
		refresh();
	}

	@Override
	public void onProgressUpdate(String packageName, long total, long downloaded) {
		View row = listView.findViewWithTag(packageName);
		if (row != null && total > 0) {
			ProgressButton button = (ProgressButton) row.findViewById(
					ResourceUtil.getResourceId(this, "id", "btn_game_item_download"));
			AppUtil.setPauseStyle(button, this);
			button.setEnabled(true);
			button.setProgress((int) (downloaded * 100 / total));
		}
	}
}
