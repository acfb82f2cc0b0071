package com.lordafen.complete.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lordafen.complete.bean.SoftBean;

import java.util.ArrayList;

/** The apps the wall service follows from download to first run. */
public class DBHelperRecord extends SQLiteOpenHelper {

	public DBHelperRecord(Context context) {
		super(context, "soft_record", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE record (softId TEXT PRIMARY KEY, softName TEXT, softPackage TEXT, state INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public ArrayList<SoftBean> loadRecords() {
		ArrayList<SoftBean> records = new ArrayList<SoftBean>();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT softId, softName, softPackage, state FROM record", null);
		while (cursor.moveToNext()) {
			records.add(new SoftBean(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
		}
		cursor.close();
		return records;
	}

	public void saveRecord(SoftBean soft) {
		ContentValues values = new ContentValues();
		values.put("softId", soft.softId);
		values.put("softName", soft.softName);
		values.put("softPackage", soft.softPackage);
		values.put("state", soft.state);
		getWritableDatabase().replace("record", null, values);
	}

	public void deleteRecord(String softId) {
		getWritableDatabase().delete("record", "softId = ?", new String[] { softId });
	}

	public void update(String softId, int state) {
		ContentValues values = new ContentValues();
		values.put("state", state);
		getWritableDatabase().update("record", values, "softId = ?", new String[] { softId });
	}
}
