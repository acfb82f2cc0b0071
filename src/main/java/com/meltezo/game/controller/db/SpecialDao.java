/*
 * Loads every row of t_special as a list of SpecialInfo, following the same query, log and close
 * pattern as the other DAOs in this package.
 */
package com.meltezo.game.controller.db;

import android.content.Context;
import android.database.Cursor;

import com.meltezo.game.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public final class SpecialDao extends BaseDao {

	public SpecialDao(Context context) {
		super(context);
	}

	/**
	 * Rows come back in whatever order SQLite yields, since there is no ORDER BY; an empty table
	 * or a failed query gives an empty list, never null.
	 */
	public List queryAll() {
		Cursor cs = null;
		List list = new ArrayList();
		try {
			StringBuffer buffer = new StringBuffer();
			buffer.append("SELECT * ");
			buffer.append(" FROM t_special");
			cs = rawQuery(buffer.toString(), null);
			SpecialInfo info;
			if (cs != null) {
				while (cs.moveToNext()) {
					info = new SpecialInfo();
					info.setCd(cs.getString(cs.getColumnIndex("cd")));
					info.setContent(cs.getString(cs.getColumnIndex("content")));
					info.setLogo(cs.getString(cs.getColumnIndex("logo")));
					info.setTitle(cs.getString(cs.getColumnIndex("title")));
					info.setThumb(cs.getString(cs.getColumnIndex("thumb")));
					list.add(info);
				}
			}
		} catch (Exception e) {
			LogUtil.logException(getClass(), e);
		} finally {
			if (cs != null) {
				try {
					cs.close();
				} catch (Exception e) {
					LogUtil.logException(getClass(), e);
				}
			}
		}
		return list;
	}

}
