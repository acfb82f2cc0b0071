package com.meltezo.game.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url into dir/fileName. As is, it is the game centre's own update: progress in the
 * dialog, then the apk is installed and configVersion set to "1". With resume set, a partial file
 * is continued; stopped ends the download early (paused). The hooks run on the main thread.
 */
public class DownloadThread extends Thread {
	protected final Context context;
	private final String url;
	protected final File file;
	private final ProgressDialog dialog;
	private final Handler main = new Handler(Looper.getMainLooper());
	protected boolean resume;
	public volatile boolean stopped;

	public DownloadThread(Context context, String url, String dir, String fileName, ProgressDialog dialog) {
		this.context = context;
		this.url = url;
		this.file = new File(dir, fileName);
		this.dialog = dialog;
	}

	@Override
	public void run() {
		try {
			long done = resume && file.exists() ? file.length() : 0;
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			if (done > 0) {
				c.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = c.getResponseCode();
			if (code != 200 && code != 206) {
				main.post(() -> failed(code));
				return;
			}
			if (code == 200) {
				done = 0;
			}
			long total = done + c.getContentLengthLong();
			byte[] buffer = new byte[8192];
			try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file, done > 0)) {
				int n;
				while (!stopped && (n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					done += n;
					long now = done;
					main.post(() -> progress(total, now));
				}
			}
			main.post(stopped ? this::paused : this::finished);
		} catch (Exception e) {
			LogUtil.logException(getClass(), e);
			main.post(() -> failed(-1));
		}
	}

	protected void progress(long total, long done) {
		dialog.setMax((int) (total / 1024));
		dialog.setProgress((int) (done / 1024));
	}

	protected void finished() {
		dialog.dismiss();
		AppUtil.saveConfig(context, "configVersion", "1");
		AppUtil.installApk(context, file.getPath());
	}

	protected void paused() {
	}

	protected void failed(int code) {
		dialog.dismiss();
		AppUtil.showToast(context, "下载失败，请稍候重试");
	}
}
