package com.welrolix.app.sys;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;

import com.welrolix.app.Idle;
import com.welrolix.app.main.AppGridTest;
import com.welrolix.app.main.BackstageService;
import com.welrolix.app.main.HBMainScreen;
import com.welrolix.app.main.MainScreenTest;
import com.welrolix.app.myapp.TestAccount;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sqw.max.net.NotifyListRequest;

/** A grid tile's Intent, the poll of notices, a phone's contacts ({name, number} each). */
final class SysTestSupport {
	/** Logs a new account in and returns the Intent that the tile of the title on the "save" tab sends. */
	static Intent tile(String phone, String title) {
		TestAccount.logIn(phone);
		HBMainScreen screen = MainScreenTest.launch();
		return AppGridTest.open(screen, AppGridTest.openGrid(screen, 7), title);
	}

	/** Starts the background service, whose first poll stores and counts the account's notices. */
	static void poll(int notices) {
		Robolectric.buildService(BackstageService.class).create();
		SharedPreferences unread = RuntimeEnvironment.getApplication().getSharedPreferences("unread_num", 0);
		Idle.until(() -> unread.getInt("msg_sum", 0) == notices);
	}

	/** Pulls the account's notices into the store, as the background poll does. */
	static void pull() {
		NotifyListRequest request = new NotifyListRequest(new Handler(Looper.getMainLooper()), "0");
		request.run();
	}

	public static final class Contacts extends ContentProvider {
		static final List<String[]> rows = new ArrayList<String[]>();
		/** When set, a new contact waits for it: a test can stop a restore while it runs. */
		static java.util.concurrent.CountDownLatch gate;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { Phone.DISPLAY_NAME, Phone.NUMBER });
			for (String[] row : rows) {
				if (selection == null || args[0].equals(row[1])) {
					cursor.addRow(row);
				}
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			if (!values.containsKey(Data.RAW_CONTACT_ID)) {
				try {
					if (gate != null) {
						gate.await();
					}
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
				rows.add(new String[2]);
				return ContentUris.withAppendedId(uri, rows.size() - 1);
			}
			String[] row = rows.get(values.getAsInteger(Data.RAW_CONTACT_ID));
			if (StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString(Data.MIMETYPE))) {
				row[0] = values.getAsString(StructuredName.DISPLAY_NAME);
			} else {
				row[1] = values.getAsString(Phone.NUMBER);
			}
			return uri;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
