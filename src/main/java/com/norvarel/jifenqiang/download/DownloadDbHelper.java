/*
 * SQLite helper at schema version 2 for the filedown table, whose rows hold a download path, a
 * thread id and a position.
 */
package com.norvarel.jifenqiang.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final public class DownloadDbHelper extends SQLiteOpenHelper {
	
	public DownloadDbHelper(Context context, String name) {
		super(context, name, null, 2);
	}

	@Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS filedown (id integer primary key autoincrement, downpath varchar(100), threadid INTEGER, position INTEGER)");
    }

	@Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the table, so every stored row is lost and the table starts empty.
        db.execSQL("DROP TABLE IF EXISTS filedown");
        db.execSQL("CREATE TABLE IF NOT EXISTS filedown (id integer primary key autoincrement, downpath varchar(100), threadid INTEGER, position INTEGER)");
    }
}
