package com.meltezo.game.controller.download;

import android.content.Context;
import android.database.Cursor;

import com.meltezo.game.controller.db.BaseDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes t_download_info, one row per game (appCd).
 */
public final class DownloadInfoDb extends BaseDao {

	public DownloadInfoDb(Context context) {
		super(context);
	}

	public DownloadInfo getGameInfo(String appCd) {
		List<DownloadInfo> rows = query(" WHERE appCd=?", appCd);
		return rows.isEmpty() ? null : rows.get(0);
	}

	public DownloadInfo findByName(String packageName) {
		List<DownloadInfo> rows = query(" WHERE packageName=?", packageName);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Every row, newest first. */
	public List<DownloadInfo> queryAll() {
		return query(" ORDER BY createtime DESC");
	}

	private List<DownloadInfo> query(String where, String... args) {
		List<DownloadInfo> rows = new ArrayList<DownloadInfo>();
		Cursor cs = rawQuery("SELECT appCd,url,packageName,state,downDir,icon,name,reportstate FROM t_download_info"
				+ where, args);
		while (cs.moveToNext()) {
			rows.add(new DownloadInfo(cs.getString(0), cs.getString(1), cs.getString(2), cs.getInt(3),
					cs.getString(4), cs.getString(5), cs.getString(6), cs.getInt(7)));
		}
		cs.close();
		return rows;
	}

	public void insert(DownloadInfo info) {
		execSql("INSERT INTO t_download_info(appCd,url,packageName,state,downDir,icon,name,reportstate,createtime)"
				+ " values(?,?,?,?,?,?,?,?,?)", new Object[] { info.getAppCd(), info.getUrl(), info.getPackageName(),
				info.getStatus(), info.getDownDir(), info.getIcon(), info.getName(), info.getReportState(),
				System.currentTimeMillis() });
	}

	/** Stores the row's status. */
	public void update(DownloadInfo info) {
		execSql("UPDATE t_download_info SET state=? WHERE appCd=?", new Object[] { info.getStatus(), info.getAppCd() });
	}

	public void updateReportState(String appCd, String reportState) {
		execSql("UPDATE t_download_info SET reportstate=? WHERE appCd=?", new Object[] { reportState, appCd });
	}

	/** Whether the server was told of the gift state; kept in the isDouble column. */
	public void updateNotified(String appCd, int notified) {
		execSql("UPDATE t_download_info SET isDouble=? WHERE appCd=?", new Object[] { String.valueOf(notified), appCd });
	}

	/** Downloads not yet installed: the count on the download manager badge. */
	public int count() {
		Cursor cs = rawQuery("SELECT COUNT(*) FROM t_download_info WHERE state<>4 AND state<>5", null);
		cs.moveToNext();
		int count = cs.getInt(0);
		cs.close();
		return count;
	}
}
