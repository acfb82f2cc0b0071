package com.lordafen.complete.db;

/** One apk download of the wall, kept in the database "down_info" until it is complete. */
public class DownloadBean {
	public String path, name, taskId, softId, downUrl, pkgName;
	public int downSize, totalSize, passageNum, notifyId, rate;
	/** "f": the rate is kept; type "fil": a file; silentInstall "n": the installer is asked. */
	public String isSilent, type, source, silentInstall, iconPath;
	public boolean isStop;

	public static String sql$createTable() {
		return "CREATE TABLE IF NOT EXISTS down_info (softId TEXT PRIMARY KEY, name TEXT, path TEXT, downUrl TEXT, pkgName TEXT,"
				+ " downSize INTEGER, totalSize INTEGER, notifyId INTEGER)";
	}

	public static String[] sql$selectObject(String softId) {
		return new String[] { "SELECT * FROM down_info WHERE softId = ?", softId };
	}

	public static String[] sql$deleteObject(String softId) {
		return new String[] { "DELETE FROM down_info WHERE softId = ?", softId };
	}
}
