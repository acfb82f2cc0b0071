package com.welrolix.app.sys;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;

import com.welrolix.app.Idle;
import com.welrolix.app.model.ChatMessage;
import com.welrolix.stub.StandInServer;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import sqw.max.db.model.AppConfig;
import sqw.max.net.AccountLoginRequest;
import sqw.max.net.NotifyListRequest;

/** Logs a new account in at the stand-in; a phone's contacts, {name, number} each. */
final class SysTestSupport {
	private static int phones;

	private static Message answer;
	private static String since;

	/**
	 * Pulls the account's notices into the store and counts them per type in "unread_num", as the
	 * background service's handler does, then tells an open message centre.
	 */
	static void pull() {
		answer = null;
		new Thread(new NotifyListRequest(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				answer = Message.obtain(msg);
			}
		}, since)).start();
		Idle.until(() -> answer != null);
		since = ((NotifyListRequest) answer.obj).getTimeStamp();
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("unread_num", 0);
		SharedPreferences.Editor edit = prefs.edit();
		for (Object notice : ((NotifyListRequest) answer.obj).buildUrl()) {
			String key = "msg" + ((ChatMessage) notice).getType();
			edit.putInt(key, prefs.getInt(key, 0) + 1).putInt("msg_sum", prefs.getInt("msg_sum", 0) + 1).commit();
		}
	}

	static String login() {
		StandInServer.start();
		since = "0";
		AccountLoginRequest account = new AccountLoginRequest("1370000" + (1000 + phones++),
				new Handler(Looper.getMainLooper()));
		account.run();
		AppConfig.setNickname(account.account);
		AppConfig.setSessionKey(account.password);
		return account.account;
	}

	public static final class Contacts extends ContentProvider {
		static final List<String[]> rows = new ArrayList<String[]>();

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
