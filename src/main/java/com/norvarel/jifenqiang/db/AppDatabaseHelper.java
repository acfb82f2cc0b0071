package com.norvarel.jifenqiang.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvarel.jifenqiang.model.AppInfo;
import com.welrolix.app.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/** JiFenQiangService's queue: each app once, with its state and the app itself serialized. */
public final class AppDatabaseHelper extends SQLiteOpenHelper {
	private static final String CREATE = "CREATE TABLE IF NOT EXISTS apps (softId INTEGER PRIMARY KEY, state INTEGER, info BLOB)";

	public AppDatabaseHelper(Context context) {
		super(context, "jifenqiang.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Empties the queue: drops the table and creates it again. */
	public static void dropTables(Context context) {
		AppDatabaseHelper helper = new AppDatabaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("DROP TABLE IF EXISTS apps");
		db.execSQL(CREATE);
		helper.close();
	}

	public ArrayList queryAll() {
		ArrayList apps = new ArrayList();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT state, info FROM apps", null);
		while (cursor.moveToNext()) {
			try {
				AppInfo app = (AppInfo) new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(1))).readObject();
				app.state = cursor.getInt(0);
				apps.add(app);
			} catch (Exception e) {
				Logger.error("AppDatabaseHelper", e.toString());
			}
		}
		cursor.close();
		return apps;
	}

	public void insert(AppInfo app) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(app);
			out.close();
		} catch (java.io.IOException e) {
			Logger.error("AppDatabaseHelper", e.toString());
			return;
		}
		ContentValues values = new ContentValues();
		values.put("softId", app.softId);
		values.put("state", app.state);
		values.put("info", bytes.toByteArray());
		getWritableDatabase().replace("apps", null, values);
	}

	public void markActivated(int softId) {
		ContentValues values = new ContentValues();
		values.put("state", 2);
		getWritableDatabase().update("apps", values, "softId=?", new String[] {String.valueOf(softId)});
	}

	public void delete(int softId) {
		getWritableDatabase().delete("apps", "softId=?", new String[] {String.valueOf(softId)});
	}
}
