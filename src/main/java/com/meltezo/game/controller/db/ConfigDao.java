package com.meltezo.game.controller.db;

import android.content.Context;
import android.database.Cursor;

/**
 * Reads t_config; AppUtil.saveConfig writes it.
 */
public final class ConfigDao extends BaseDao {

	public ConfigDao(Context context) {
		super(context);
	}

	/** The value stored under key, "" when there is none. */
	public String findByKey(String key) {
		Cursor cs = rawQuery("SELECT value FROM t_config WHERE key=?", new String[] { key });
		try {
			return cs.moveToNext() ? cs.getString(0) : "";
		} finally {
			cs.close();
		}
	}
}
