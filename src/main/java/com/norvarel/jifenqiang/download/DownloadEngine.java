package com.norvarel.jifenqiang.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welrolix.app.Logger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Downloads task.downUrl into saveDir in THREADS chunks, one ChunkDownloader each. The chunks'
 * positions are kept in the filedown table, so a chunk that breaks off, a paused task or a task
 * started again goes on from where it stopped with a Range request. A chunk that breaks off again
 * without having gained a byte fails the task (status 4).
 */
public final class DownloadEngine {
	private static final int THREADS = 3;
	private final StatusCallback statusCallback;
	private final ProgressCallback progressCallback;
	private final DownloadTask task;
	private final DownloadDbHelper db;
	/** Absolute file position of each chunk, by thread index 1..THREADS. */
	private final int[] positions = new int[THREADS + 1];
	private URL url;
	private File file;
	private int total;
	private int chunk;
	private int downloaded;

	public DownloadEngine(Context context, File saveDir, StatusCallback statusCallback, ProgressCallback progressCallback, DownloadTask task) {
		this.statusCallback = statusCallback;
		this.progressCallback = progressCallback;
		this.task = task;
		db = new DownloadDbHelper(context, "jifenqiang_down.db");
		try {
			url = new URL(task.downUrl);
			HttpGet get = new HttpGet(task.downUrl);
			get.addHeader("RANGE", "bytes=0-0");
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				HttpResponse response = client.execute(get);
				Header range = response.getFirstHeader("Content-Range");
				total = range == null ? (int) response.getEntity().getContentLength()
						: Integer.parseInt(range.getValue().substring(range.getValue().lastIndexOf('/') + 1));
				get.abort();
			} finally {
				client.getConnectionManager().shutdown();
			}
			if (total <= 0) {
				throw new IOException("no length for " + task.downUrl);
			}
			saveDir.mkdirs();
			file = new File(saveDir, task.fileName);
			task.filePath = file.getPath();
			chunk = (total + THREADS - 1) / THREADS;
			String[] where = {task.downUrl};
			Cursor cursor = db.getReadableDatabase().rawQuery("SELECT threadid, position FROM filedown WHERE downpath=?", where);
			int saved = 0;
			while (cursor.moveToNext()) {
				positions[cursor.getInt(0)] = cursor.getInt(1);
				saved++;
			}
			cursor.close();
			if (saved != THREADS || !file.exists()) {
				SQLiteDatabase w = db.getWritableDatabase();
				w.delete("filedown", "downpath=?", where);
				for (int i = 1; i <= THREADS; i++) {
					positions[i] = (i - 1) * chunk;
					ContentValues values = new ContentValues();
					values.put("downpath", task.downUrl);
					values.put("threadid", i);
					values.put("position", positions[i]);
					w.insert("filedown", null, values);
				}
			}
			for (int i = 1; i <= THREADS; i++) {
				downloaded += positions[i] - (i - 1) * chunk;
			}
		} catch (Exception e) {
			Logger.error("DownloadEngine", e.toString());
			task.status = 4;
			statusCallback.onStatusChanged(task);
		}
	}

	public void download() {
		try {
			RandomAccessFile out = new RandomAccessFile(file, "rw");
			out.setLength(total);
			out.close();
			ChunkDownloader[] threads = new ChunkDownloader[THREADS + 1];
			int[] startedAt = new int[THREADS + 1];
			statusCallback.onStatusChanged(task);
			boolean running = true;
			while (running && !task.isPaused()) {
				running = false;
				synchronized (this) {
					for (int i = 1; i <= THREADS; i++) {
						if (positions[i] >= Math.min(i * chunk, total)) {
							continue;
						}
						running = true;
						ChunkDownloader thread = threads[i];
						if (thread == null || thread.isFinished() || thread.getDownloadedBytes() == -1) {
							if (thread != null && positions[i] == startedAt[i]) {
								throw new IOException("chunk " + i + " broke off at " + positions[i]);
							}
							startedAt[i] = positions[i];
							RandomAccessFile part = new RandomAccessFile(file, "rw");
							part.seek(positions[i]);
							threads[i] = new ChunkDownloader(this, url, part, chunk, positions[i], i, task);
							threads[i].start();
						}
					}
				}
				if (running) {
					progressCallback.onProgress(downloaded, total, task);
				}
			}
		} catch (IOException e) {
			Logger.error("DownloadEngine", e.toString());
			task.status = 4;
		}
		if (task.status == 1) {
			db.getWritableDatabase().delete("filedown", "downpath=?", new String[] {task.downUrl});
			task.status = 3;
		}
		statusCallback.onStatusChanged(task);
		if (task.status == 3) {
			progressCallback.onProgress(total, total, task);
		}
	}

	synchronized void updateProgress(int index, int position) {
		positions[index] = position;
	}

	/** Saves the chunks' positions. */
	synchronized void onChunkProgress() {
		SQLiteDatabase w = db.getWritableDatabase();
		for (int i = 1; i <= THREADS; i++) {
			ContentValues values = new ContentValues();
			values.put("position", positions[i]);
			w.update("filedown", values, "downpath=? AND threadid=?", new String[] {task.downUrl, String.valueOf(i)});
		}
	}

	synchronized void addDownloaded(int bytes) {
		downloaded += bytes;
	}
}
