package com.lordafen.complete.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;

/** A database of one table, made by the given statement. Statements are the SQL followed by the values of its "?". */
public class DBHelper extends SQLiteOpenHelper {
	private final String createSql;
	private SQLiteDatabase db;

	public DBHelper(Context context, String dbName, int version, String createSql) {
		super(context, dbName, null, version);
		this.createSql = createSql;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void openReadable() {
		db = getReadableDatabase();
	}

	public void openWritable() {
		db = getWritableDatabase();
	}

	public Cursor query(String[] statement) {
		return db.rawQuery(statement[0], Arrays.copyOfRange(statement, 1, statement.length));
	}

	public void delete(String[] statement) {
		db.execSQL(statement[0], Arrays.copyOfRange(statement, 1, statement.length));
	}
}
