package com.lordafen.complete.db;

import android.database.Cursor;

/** A downloaded package whose "click to install" notification stays until the package is installed. */
public class PackageBean {
	public String pkgName;
	public int notifyId;

	public static String sql$createTable() {
		return "CREATE TABLE IF NOT EXISTS package_info (pkgName TEXT PRIMARY KEY, notifyId INTEGER)";
	}

	public static String[] sql$selectObject(String pkgName) {
		return new String[] { "SELECT pkgName, notifyId FROM package_info WHERE pkgName = ?", pkgName };
	}

	public static String[] sql$delectObject(String pkgName) {
		return new String[] { "DELETE FROM package_info WHERE pkgName = ?", pkgName };
	}

	public static String[] sql$selectAll() {
		return new String[] { "SELECT pkgName, notifyId FROM package_info" };
	}

	public static PackageBean conver2Datas(Cursor cursor) {
		PackageBean bean = new PackageBean();
		bean.pkgName = cursor.getString(0);
		bean.notifyId = cursor.getInt(1);
		return bean;
	}
}
