package com.meltezo.game.controller.download;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.meltezo.game.controller.net.background.UpdateDownloadStateTask;
import com.meltezo.game.model.GameItem;
import com.meltezo.game.util.AppUtil;
import com.meltezo.game.util.DownloadThread;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts, pauses, continues and installs game downloads. Downloads run on in the background;
 * a screen's listener hears of them between resume() and stop().
 */
public final class DownloadController {
	private static final Map<String, GameDownload> running = new HashMap<String, GameDownload>();
	private static final List<DownloadController> resumed = new ArrayList<DownloadController>();

	private final Context context;
	private DownloadListener listener;

	public DownloadController(Context context) {
		this.context = context;
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	public void resume() {
		if (!resumed.contains(this)) {
			resumed.add(this);
		}
	}

	public void stop() {
		resumed.remove(this);
	}

	/**
	 * A running download is paused; a downloaded or installed one is installed from its file;
	 * anything else is (re)started. The view's tag names the game when it is a GameItem.
	 */
	public void startDownload(View view, String id, String packageName, String url, String fileName, String imageUrl) {
		GameDownload download = running.get(id);
		if (download != null) {
			download.stopped = true;
			return;
		}
		DownloadInfoDb db = new DownloadInfoDb(context);
		DownloadInfo info = db.getGameInfo(id);
		boolean done = info != null && (info.getStatus() == 2 || info.getStatus() == 4 || info.getStatus() == 5);
		if (done && AppUtil.installApk(context, info.getDownDir())) {
			db.close();
			return;
		}
		if (info == null) {
			File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					? Environment.getExternalStorageDirectory() : context.getCacheDir();
			Object tag = view.getTag();
			if (tag instanceof GameItem) {
				AppUtil.recordDownload(context, (GameItem) tag);
			}
			info = new DownloadInfo(id, url, packageName, 1, new File(dir, fileName).getPath(), imageUrl,
					tag instanceof GameItem ? ((GameItem) tag).getName() : fileName, UpdateDownloadStateTask.STATE_PENDING);
			db.insert(info);
		} else {
			info.setStatus(1);
			db.update(info);
		}
		db.close();
		download = new GameDownload(info);
		running.put(id, download);
		download.start();
	}

	private final class GameDownload extends DownloadThread {
		final DownloadInfo info;

		GameDownload(DownloadInfo info) {
			super(DownloadController.this.context, info.getUrl(), new File(info.getDownDir()).getParent(),
					new File(info.getDownDir()).getName(), null);
			this.info = info;
			resume = true;
		}

		/** Stores the download's new status and tells the resumed listeners. */
		private void finish(int status, int errorCode) {
			running.remove(info.getAppCd());
			DownloadInfoDb db = new DownloadInfoDb(context);
			info.setStatus(status);
			db.update(info);
			db.close();
			for (DownloadController c : new ArrayList<DownloadController>(resumed)) {
				if (c.listener == null) {
					continue;
				}
				if (status == 2) {
					c.listener.onDownloadComplete(info.getPackageName());
				} else if (errorCode == 0) {
					c.listener.onDownloadStateChange(info.getPackageName(), status);
				} else {
					c.listener.onDownloadError(info.getPackageName(), errorCode);
				}
			}
		}

		@Override
		protected void progress(long total, long done) {
			for (DownloadController c : new ArrayList<DownloadController>(resumed)) {
				if (c.listener != null) {
					c.listener.onProgressUpdate(info.getPackageName(), total, done);
				}
			}
		}

		@Override
		protected void finished() {
			finish(2, 0);
			new UpdateDownloadStateTask(context, 2).execute(new String[] { info.getAppCd(),
					UpdateDownloadStateTask.STATE_COMPLETED.toString() });
		}

		@Override
		protected void paused() {
			finish(3, 0);
		}

		@Override
		protected void failed(int code) {
			finish(3, code);
		}
	}
}
