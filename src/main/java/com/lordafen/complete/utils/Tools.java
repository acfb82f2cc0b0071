package com.lordafen.complete.utils;

import android.content.ContentValues;
import android.content.Context;

import com.lordafen.complete.db.DBHelper;
import com.lordafen.complete.db.DownloadBean;
import com.lordafen.complete.db.PackageBean;
import com.norvarel.jifenqiang.util.AppUtils;
import com.welrolix.app.util.ConfigReader;

import java.io.File;

import sqw.max.MaxApplication;

public final class Tools {
	private Tools() {
	}

	/** The wall server's address; its requests add "?fg=..". */
	public static String getRealUrl() {
		return ConfigReader.getValue("domain_config", "APPWALL_DOMAIN");
	}

	public static boolean isPkgInstallded(String pkgName) {
		return AppUtils.isInstalled(MaxApplication.getAppContext(), pkgName);
	}

	/** The folder of downloaded apks ("f") or of icons ("i"), ending with a separator. */
	public static String getCacheFolder(Context context, String kind) {
		File root = context.getExternalCacheDir();
		File folder = new File(root != null ? root : context.getCacheDir(), kind);
		folder.mkdirs();
		return folder.getPath() + File.separator;
	}

	public static void storeDownloadData(Context context, DownloadBean bean) {
		ContentValues values = new ContentValues();
		values.put("softId", bean.softId);
		values.put("name", bean.name);
		values.put("path", bean.path);
		values.put("downUrl", bean.downUrl);
		values.put("pkgName", bean.pkgName);
		values.put("downSize", bean.downSize);
		values.put("totalSize", bean.totalSize);
		values.put("notifyId", bean.notifyId);
		DBHelper helper = new DBHelper(context, "down_info", 3, DownloadBean.sql$createTable());
		helper.getWritableDatabase().replace("down_info", null, values);
		helper.close();
	}

	/** Keeps how far an unfinished download got. */
	public static void updateDownloadDBData(DBHelper helper, DownloadBean bean) {
		ContentValues values = new ContentValues();
		values.put("downSize", bean.downSize);
		values.put("totalSize", bean.totalSize);
		helper.getWritableDatabase().update("down_info", values, "softId = ?", new String[] { bean.softId });
		helper.close();
	}

	/** Keeps the notification of a finished download until its package is installed. */
	public static void storeDownloadFinishMessage(Context context, DownloadBean bean) {
		ContentValues values = new ContentValues();
		values.put("pkgName", bean.pkgName);
		values.put("notifyId", bean.notifyId);
		DBHelper helper = new DBHelper(context, "package_info", 3, PackageBean.sql$createTable());
		helper.getWritableDatabase().replace("package_info", null, values);
		helper.close();
	}
}
