package sqw.max.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import sqw.max.MaxApplication;

/**
 * The app's database "handbb.db": messages (HBSMS), call records (HBRecord), the settings row
 * (HBSystem) and the contacts cache. Every DbHelper shares one connection of the running app.
 */
public class DbHelper {
	public static final String DB_NAME = "handbb.db";
	private static Opener opener;

	private static final class Opener extends SQLiteOpenHelper {
		final Context context;

		Opener(Context context) {
			super(context, DB_NAME, null, 1);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			for (String script : SchemaScripts.CREATE) {
				db.execSQL(script);
			}
			// HBSystem is only ever updated, so its one row is made here.
			ContentValues row = new ContentValues();
			for (String column : SettingColumns.columns) {
				row.put(column, "");
			}
			db.insert(SchemaScripts.TABLE_SYSTEM, null, row);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private static synchronized SQLiteDatabase db() {
		Context context = MaxApplication.getAppContext();
		if (opener == null || opener.context != context) {
			opener = new Opener(context);
		}
		return opener.getWritableDatabase();
	}

	public int delete(String table, String where, String[] args) {
		return db().delete(table, where, args);
	}

	public long insert(String table, ContentValues values) {
		return db().insert(table, null, values);
	}

	public Cursor query(String table, String[] columns, String selection, String[] args, String orderBy) {
		return db().query(table, columns, selection, args, null, null, orderBy);
	}

	public int update(String table, ContentValues values, String where, String[] args) {
		return db().update(table, values, where, args);
	}

	public Cursor rawQuery(String sql) {
		return db().rawQuery(sql, null);
	}

	public boolean execute(String sql) {
		try {
			db().execSQL(sql);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
}
