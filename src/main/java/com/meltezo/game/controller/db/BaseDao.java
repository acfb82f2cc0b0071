package com.meltezo.game.controller.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * One connection to the "wanke" database (DatabaseHelper); close it when done.
 */
public class BaseDao {
	private final SQLiteDatabase db;

	public BaseDao(Context context) {
		db = new DatabaseHelper(context).getWritableDatabase();
	}

	protected Cursor rawQuery(String sql, String[] args) {
		return db.rawQuery(sql, args);
	}

	public void execSql(String sql, Object[] args) {
		db.execSQL(sql, args);
	}

	public void clearTable(String table) {
		db.execSQL("DELETE FROM " + table);
	}

	public void close() {
		db.close();
	}
}
