/*
 * Picks and loads the splash image whose display window contains the current time, using file
 * names and start/end bounds kept in the "shared_first_image_config" preferences. startDownload
 * hands image lists to FirstImageSaveThread, which uses copyFile and downloadFile to fill those
 * files and preferences. Images live in the app's files directory, and one instance is shared by
 * the whole process.
 */
package com.welrolix.app.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.welrolix.app.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class FirstImageManager {
	private static FirstImageManager instance;
	Context context;

	private FirstImageManager(Context context) {
		this.context = context;
	}

	public static FirstImageManager getInstance(Context context) {
		// The first caller's context is kept; contexts passed later are ignored.
		if (instance == null)
			instance = new FirstImageManager(context);
		return instance;
	}

	static void copyFile(File source, File target) {
		// Copies only when the source is a readable file and the target directory exists. Any
		// existing target is deleted first, and I/O errors are logged, not thrown.
		if (source.exists() && source.isFile() && source.canRead() && target.getParentFile().exists()) {
			if (target.exists())
				target.delete();
			try (FileInputStream input = new FileInputStream(source);
					FileOutputStream output = new FileOutputStream(target)) {
				byte[] buffer = new byte[1024];
				while (true) {
					int read = input.read(buffer);
					if (read <= 0) {
						input.close();
						output.close();
						return;
					}
					output.write(buffer, 0, read);
				}
			} catch (Exception e) {
				Logger.d("FirstImageManager", e.getMessage());
			}
		}
	}

	static void downloadFile(String path, String url) throws IOException {
		Logger.i("FirstImageManager", "starting for downloading");
		File file = new File(path);
		// The whole response is buffered in memory by readStream before anything is written to the
		// file.
		file.createNewFile();
		try (FileOutputStream output = new FileOutputStream(file);
				InputStream input = new URL(url).openStream()) {
			output.write(readStream(input));
		}
		Logger.i("FirstImageManager", "ending for downloading");
	}

	private static byte[] readStream(InputStream input) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		while (true) {
			int read = input.read(buffer, 0, 1024);
			// Only -1 ends the loop; a read of zero bytes just loops again.
			if (read == -1)
				return output.toByteArray();
			output.write(buffer, 0, read);
			output.flush();
		}
	}

	public final Drawable getFirstImage() {
		Drawable drawable = null;
		try {
			SharedPreferences preferences = this.context
					.getSharedPreferences("shared_first_image_config", Context.MODE_PRIVATE);
			// With no stored names the split yields one empty name whose bounds default to -1, so
			// no window matches and null is returned.
			String[] names = preferences.getString("first_image_name", "").split("##&##");
			long now = System.currentTimeMillis();
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy年-MM月dd日-HH时mm分ss秒");
			Logger.d("当前时间 " + format.format(new Date(now)));
			String imagePath = null;
			int previousActive = 0;
			for (int i = 0; i < names.length; i++) {
				long start = preferences
						.getLong(names[i] + "start_district", -1L);
				long end = preferences
						.getLong(names[i] + "end_district", -1L);
				String startText = "闪屏[" + i + "]开始"
						+ format.format(new Date(start));
				String endText = "闪屏[" + i + "]结束"
						+ format.format(new Date(end));
				// A window includes its start time and excludes its end time.
				if ((now >= start) && (now < end)) {
					// The first matching window wins, unless a later one is active right after an
					// active neighbour and ends before that neighbour. With A over 0..100 and B
					// over 10..50 at time 20, A is taken first, then B replaces it because 50 <
					// 100.
					if (imagePath == null) {
						imagePath = this.context.getFilesDir().getAbsolutePath()
								+ "/" + names[i];
						Logger.d(startText + "\n" + endText + "   \n闪屏路径"
								+ imagePath);
					} else if ((i > 0) && (previousActive != 0)
							&& (end < preferences.getLong(names[i - 1] + "end_district", -1L))) {
						// a window ending before the active previous one takes precedence
						imagePath = this.context.getFilesDir()
								.getAbsolutePath() + "/"
								+ names[i];
						Logger.d(startText + "\n" + endText + "   \n闪屏路径"
								+ imagePath);
					}
					previousActive = 1;
				} else {
					previousActive = 0;
				}
			}
			if (imagePath != null) {
				Logger.d("最终的闪屏路径" + imagePath);
				drawable = Drawable.createFromPath(imagePath);
				Logger.i("FirstImageManager", "get first image succeed");
				return drawable;
			}
			return null;
		} catch (Exception e) {
			// Any exception here is logged and null is returned.
			Logger.d("FirstImageManager",
					"get first image fail, and the reason is ---> "
							+ e.getMessage());
		}
		return drawable;
	}

	public final void startDownload(List list) {
		// Null or empty lists start no thread. Elements must be DataRecord, since the thread casts
		// them.
		if ((list == null) || (list.size() <= 0))
			return;
		new FirstImageSaveThread(this, list).start();
	}
}
