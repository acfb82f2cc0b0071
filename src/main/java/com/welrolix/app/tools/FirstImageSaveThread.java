/*
 * Runs off the calling thread to fetch splash images listed as DataRecord items and records them
 * in the preferences read by FirstImageManager.getFirstImage. Each record's label is an image
 * address whose last path segment becomes the stored file name, and its start and end times become
 * that file's window. The "##&##"-joined name list is rebuilt from scratch on each run.
 */
package com.welrolix.app.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrolix.app.Logger;

import java.io.File;
import java.util.List;

final class FirstImageSaveThread extends Thread {
	final FirstImageManager owner;
	private final List items;

	FirstImageSaveThread(FirstImageManager firstImageManager, List items) {
		this.owner = firstImageManager;
		this.items = items;
	}

	@Override
	public final void run() {
		SharedPreferences preferences = this.owner.context
				.getSharedPreferences("shared_first_image_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		StringBuffer names = new StringBuffer();
		for (int i = 0; i < this.items.size(); i++) {
			DataRecord record = (DataRecord) this.items.get(i);
			// Empty labels are skipped and left out of the name list.
			if (record.label.equals(""))
				continue;
			// A label "a/b/splash1.jpg" gives "splash1.jpg"; a label without "/" is used whole.
			String fileName = record.label.substring(
					1 + record.label.lastIndexOf("/"));
			File file = new File(this.owner.context
					.getFilesDir().getAbsolutePath() + "/" + fileName);
			// Names are recorded whether or not the download below succeeds.
			if (names.length() == 0)
				names.append(fileName);
			else
				names.append("##&##" + fileName);
			// An image is fetched again when its file is missing or its stored window differs from
			// the record's.
			if ((!file.exists())
					|| (record.startTime != preferences
							.getLong(fileName + "start_district", -1L))
					|| (record.endTime != preferences
							.getLong(fileName + "end_district", -1L))) {
				// Each download goes to one cache file and is then copied into the files
				// directory.
				String tempPath = this.owner.context.getCacheDir()
						.getAbsolutePath() + "/temp.jpg";
				try {
					FirstImageManager.downloadFile(tempPath, record.label);
					FirstImageManager.copyFile(new File(tempPath),
							new File(this.owner.context
									.getFilesDir().getAbsolutePath()
									+ "/" + fileName));
					// The bounds are stored only once the image is in place, so a failed download
					// is tried again.
					editor.putLong(fileName + "start_district",
							record.startTime);
					editor.putLong(fileName + "end_district",
							record.endTime);
				} catch (Exception e) {
					Logger.d("FirstImageManager",
							"download image error, and the reason is ---> "
									+ e.getMessage());
				}
			}
		}
		// a StringBuffer never equals a String, so pending edits are always committed
		if ((names.length() > 0)
				&& (!names.equals(preferences
						.getString("first_image_name", "")))) {
			editor.putString("first_image_name",
					names.toString());
			editor.commit();
		}
	}
}
