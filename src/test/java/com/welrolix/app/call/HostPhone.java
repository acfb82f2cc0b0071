package com.welrolix.app.call;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.util.concurrent.CountDownLatch;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

/** The phone's contacts and call log, as the host's providers serve them, held in memory. */
public class HostPhone extends ContentProvider {
	SQLiteDatabase db;
	/** When set, a contact the app adds waits for it: a test can stop a restore while it runs. */
	public CountDownLatch gate;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("create table calls (_id integer primary key, number text, name text, type int, date text, duration int)");
		db.execSQL("create table phones (_id integer primary key, data1 text, display_name text, contact_id int, raw_contact_id int)");
		return true;
	}

	public static HostPhone install() {
		HostPhone phone = Robolectric.setupContentProvider(HostPhone.class, CallLog.AUTHORITY);
		ShadowContentResolver.registerProviderInternal("com.android.contacts", phone);
		return phone;
	}

	public HostPhone contact(int id, String name, String number) {
		ContentValues row = new ContentValues();
		row.put(Phone.NUMBER, number);
		row.put(Phone.DISPLAY_NAME, name);
		row.put(Phone.CONTACT_ID, id);
		row.put(Phone.RAW_CONTACT_ID, id);
		db.insert("phones", null, row);
		return this;
	}

	public HostPhone call(String number, int type, long minutesAgo) {
		ContentValues row = new ContentValues();
		row.put(CallLog.Calls.NUMBER, number);
		row.put(CallLog.Calls.TYPE, type);
		row.put(CallLog.Calls.DATE, String.valueOf(System.currentTimeMillis() - minutesAgo * 60000));
		row.put(CallLog.Calls.DURATION, 30);
		getContext().getContentResolver().insert(CallLog.Calls.CONTENT_URI, row);
		return this;
	}

	public int calls(String number) {
		return (int) DatabaseUtils.queryNumEntries(db, "calls", "number=?", new String[] { number });
	}

	/** The name of the contact with the number, or null. */
	public String name(String number) {
		try (Cursor cursor = db.query("phones", new String[] { Phone.DISPLAY_NAME }, Phone.NUMBER + "=?", new String[] { number }, null, null, null)) {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
	}

	private String table(Uri uri) {
		return CallLog.AUTHORITY.equals(uri.getAuthority()) ? "calls" : "phones";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		return db.query(table(uri), projection, selection, args, null, null, order);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String mimeType = values.getAsString(Data.MIMETYPE);
		if (RawContacts.CONTENT_URI.equals(uri)) {
			// a contact the app adds; its name and number follow as data rows of the raw contact
			try {
				if (gate != null) {
					gate.await();
				}
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			int id = (int) DatabaseUtils.longForQuery(db, "select ifnull(max(raw_contact_id), 0) + 1 from phones", null);
			contact(id, null, null);
			return ContentUris.withAppendedId(uri, id);
		}
		if (mimeType != null) {
			ContentValues row = new ContentValues();
			row.put(StructuredName.CONTENT_ITEM_TYPE.equals(mimeType) ? Phone.DISPLAY_NAME : Phone.NUMBER, values.getAsString(Data.DATA1));
			db.update("phones", row, Phone.RAW_CONTACT_ID + "=?", new String[] { values.getAsString(Data.RAW_CONTACT_ID) });
			return uri;
		}
		long id = db.insert(table(uri), null, values);
		getContext().getContentResolver().notifyChange(uri, null);
		return Uri.withAppendedPath(uri, String.valueOf(id));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		int count = db.delete(table(uri), selection, args);
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table(uri), values, selection, args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
