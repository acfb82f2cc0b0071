package com.welrolix.app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Images kept as files under PathConstants.imageDir, one file per URL.
 */
public final class ImageFileUtil {
	public static String getFilePath(String url) {
		return PathConstants.imageDir + Integer.toHexString(url.hashCode()) + ".png";
	}

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	public static Drawable getDrawable(String path) {
		return Drawable.createFromPath(path);
	}

	public static void saveToFile(Bitmap bitmap, String path) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
