/*
 * Reads, writes and formats call records from two sources: the app's own HBRecord table through a
 * shared DbHelper, and the system call log through the ContentResolver. Rows from either source
 * become ContactEntry objects whose general-purpose fields carry call data: name holds the number
 * without its country code, portrait the raw number, groupName the "yyyy-MM-dd HH:mm:ss" time,
 * remark a short display date, extra the duration text and setting a source marker. loadAllRecords
 * merges both sources and sorts them, and addRecord writes new HBRecord rows and passes them to
 * RecordManager. The delete and update methods change both stores for one number.
 */
package sqw.max.db.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import com.welrolix.app.Logger;
import com.welrolix.app.tools.CallGroup;
import com.welrolix.app.tools.ContactManager;
import com.welrolix.app.tools.RecordManager;
import com.welrolix.app.util.PhoneNumberFormatter;
import com.welrolix.app.util.RecordComparator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import sqw.max.MaxApplication;
import sqw.max.db.DbHelper;
import sqw.max.db.RecordColumns;
import sqw.max.db.model.ContactEntry;

public final class HandbbRecordUtil {

	/**
	 * One DbHelper is shared by every static method here, and all HBRecord reads and writes go
	 * through it.
	 */
	private static DbHelper dbHelper = new DbHelper();
	/**
	 * formatDuration returns this text for a zero duration; it is public and mutable, so changing
	 * it changes the labels of records built afterwards.
	 */
	public static String notConnectedLabel = "未接通";

	/**
	 * @function delete the particular record
	 * @param columns
	 * @param values
	 * @return int effected rows
	 */
	public static int deleteWhereAll(String[] columns, String[] values) {
		// Stays 0 when an array is null, when the lengths differ, or when the delete throws.
		int effected = 0;
		if (columns != null && values != null && columns.length == values.length) {
			try {
				// Joins each column as "col=?" with " and ", e.g. {"phone","status"} gives
				// "phone=? and status=?", so the values bind in the same order; empty arrays make
				// columns[-1] throw inside the try, and 0 is returned.
				String where = "";
				for (int i = 0; i < columns.length - 1; i++) {
					where += columns[i];
					where += "=? and ";
				}
				where += columns[columns.length - 1];
				where += "=?";
				return dbHelper.delete("HBRecord", where, values);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return effected;
	}

	private static long insertRecord(ContactEntry users) {
		ContentValues values = new ContentValues();
		// Columns and entry fields are crossed: jid goes to "name", the number in name goes to
		// "phone", sex to "status", the timestamp text in groupName to "date", count to field1 and
		// extra to field2; readRecords reads them back by position, so both must change together.
		values.put("name", users.getJid());
		values.put("address", users.getSign());
		values.put("phone", users.getName());
		values.put("status", users.getSex());
		values.put("date", users.getGroupName());
		values.put("field1", users.getCount());
		values.put("field2", users.getExtra());
		values.put("field3", "");
		values.put("field4", "");
		values.put("field5", "");
		return dbHelper.insert("HBRecord", values);
	}

	private static Cursor queryRecords(String selection, String[] args) {
		// Sorted newest first on the stored date text, which orders correctly as a string because
		// its fixed-width fields run from most to least significant.
		return dbHelper.query("HBRecord",
				RecordColumns.projection, selection, args,
				"date desc");
	}

	/**
	 * Returns the not-connected label for 0 and whole seconds under 60, e.g. 42 gives "42秒". Under
	 * an hour it returns minutes and seconds, e.g. 90 gives "1分30秒". An
	 * hour or more returns an empty string.
	 */
	private static String formatDuration(long duration) {
		String s = "";
		if (duration == 0) {
			s = notConnectedLabel;
		} else if (duration < 60) {
			s = String.valueOf(duration) + "秒";
		} else if (duration < 3600) {
			s = duration / 60 + "分" + duration % 60 + "秒";
		}
		return s;
	}

	/**
	 * Under a minute gives "刚刚", under an hour gives minutes ago (150 s gives "2分钟前"), the same
	 * weekday within a day gives today plus HH:mm, the previous weekday within two days gives
	 * yesterday plus HH:mm, and anything else gives a date that includes the year only when it is
	 * not the current one.
	 */
	public static String formatRelativeTime(Date time) {
		Date d = new Date();
		int days = d.getDay();
		int daysTo = time.getDay();
		String s = "";
		long dTime = (d.getTime() - time.getTime()) / 1000;
		if (dTime < 60) {
			return "刚刚";
		} else if (dTime < 3600) {
			return String.valueOf(dTime % 3600 / 60) + "分钟前";
		} else if ((dTime < 86400) && (days == daysTo)) {
			return "今天 " + formatDate(time, "HH:mm");
		} else if ((dTime < 86400 * 2) && (((days + 6) % 7) == daysTo)) {
			return "昨天 " + formatDate(time, "HH:mm");
		} else if (d.getYear() == time.getYear()) {
			s = "M月d日 HH:mm";
		} else {
			s = "yyyy年M月d日 HH:mm";
		}
		return formatDate(time, s);
	}

	private static String formatDate(Date date, String format) {
		// Builds a new formatter on each call, using the default locale and time zone.
		SimpleDateFormat df = new SimpleDateFormat(format);
		return df.format(date);
	}

	public static ArrayList loadAllRecords(Context context) {
		ArrayList list = new ArrayList();
		try {
			// A null selection reads every HBRecord row.
			Cursor cursor = queryRecords(null, null);
			List list1 = readRecords(cursor);
			if (list1 != null) {
				list.addAll(list1);
			}
			// Call-log entries are appended after the HBRecord ones, and RecordComparator then
			// sets the final order.
			ArrayList list2 = (ArrayList) loadCallLogs(context);
			list.addAll(list2);
			// 记录排序
			Collections.sort(list, new RecordComparator());
		} catch (Exception e) {
			// If anything throws, the list is returned with whatever had been added before the
			// failure.
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns at most ten CallGroup values of the map, in the order given by
	 * ContactManager.sortByWeight; a value that fails the cast is logged and skipped, and a null
	 * map gives an empty list.
	 */
	@SuppressWarnings("rawtypes")
	public static ArrayList getTopRecords(Context context, HashMap map) {
		ArrayList temp = new ArrayList();
		if (map != null) {
			Iterator iterator = map.entrySet().iterator();
			while (iterator.hasNext()) {
				try {
					Map.Entry entry = (Map.Entry) iterator.next();
					temp.add((CallGroup) entry.getValue());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			ContactManager.getInstance(context).sortByWeight(temp);
			ArrayList list = new ArrayList();
			// Keeps the first ten after sorting, and a list of ten or fewer is returned whole.
			if (temp.size() > 10) {
				for (int i = 0; i < 10; i++) {
					list.add(temp.get(i));
				}
				return list;
			} else {
				return temp;
			}

		}
		return temp;

	}

	/**
	 * translate date string to date
	 * 
	 * @param date
	 * @param format
	 * @return
	 */
	public static Date parseDate(String date, String format) {
		// Returns null after printing the stack trace when the text does not match the pattern.
		SimpleDateFormat df = new SimpleDateFormat(format);
		Date d = null;
		try {
			d = df.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * Reads each row by index (0 id, 1 jid, 2 number, 3 sign, 4 date text, 5 sex, 6 count), so
	 * RecordColumns.projection must keep this order; the cursor is closed when done.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static List readRecords(Cursor cursor) {

		ContactEntry records;
		List list = new ArrayList();
		while (cursor.moveToNext()) {
			records = null;
			String number = cursor.getString(2);
			// Rows whose number has five characters or fewer are dropped.
			if (number.length() > 5) {
				records = new ContactEntry();
				// Setting 2 marks entries read from HBRecord, while readCallRecord sets 1 and
				// addRecord sets 3.
				records.setSetting(2);
				records.setId(cursor.getLong(0));
				records.setJid(cursor.getString(1));
				records.setPortrait(number);
				records.setName(PhoneNumberFormatter.stripCountryCode(number));
				records.setSign(cursor.getString(3));
				String dateString = cursor.getString(4);
				records.setGroupName(dateString);
				Date d = parseDate(dateString, "yyyy-MM-dd HH:mm:ss");
				records.setRemark(formatShortDate(d));
				records.setTime(d.getTime());
				records.setSex(cursor.getInt(5));
				records.setCount(cursor.getLong(6));
				// addRecord stores a count of -1, which formatDuration turns into "-1秒"; that case
				// gets a fixed label, and any other count gets its formatted duration.
				String withHeader = formatDuration(records.getCount())
						.equals("-1秒") ? "省钱电话" : formatDuration(records
						.getCount());
				records.setExtra(withHeader);

			}
			if (records != null) {
				list.add(records);
			}
		}

		cursor.close();
		return list;
	}

	public static List findByPhone(String phone) {
		// Matches the phone column exactly, so the number must be given in the form it was stored
		// in.
		Cursor cursor = queryRecords("phone=?",
				new String[] { phone });
		List list = readRecords(cursor);
		return list;
	}

	public static void deleteByPhone(Context context, String number) {
		// Removes the number from the system call log first, then from HBRecord.
		deleteCallLogs(context, number);
		Logger.log("HBRecordUtil", "delete " + 0
				+ " system records for someone phone = " + number);
		int affected = deleteWhereAll(new String[] { "phone" },
				new String[] { number });
		Logger.log("HBRecordUtil", "delete " + affected
				+ " handbb records for someone phone = " + number);
	}

	public static void addRecord(Context context, String phone, String callId) {
		ContactEntry records = new ContactEntry();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = format.format(new Date());
		records.setGroupName(dateString);
		records.setSex(2);
		// -1 is not zero and is under 60, so this gives "-1秒", which readRecords later shows as a
		// fixed label.
		records.setExtra(formatDuration(-1));
		// Parsing the formatted text back gives a Date cut to whole seconds, so time matches the
		// stored date text.
		Date d = parseDate(dateString, "yyyy-MM-dd HH:mm:ss");
		records.setRemark(formatShortDate(d));
		// This overload looks the contact name up from the number, while the other one takes it
		// from the caller.
		records.setJid(SmsStore.lookupContactName(phone, context));
		records.setName(phone);
		records.setPortrait(phone);
		records.setSetting(3);
		// The call id is kept in email, which insertRecord does not write, so only the entry
		// passed to RecordManager carries it.
		records.setEmail(callId);
		records.setCount(-1);
		records.setTime(d.getTime());
		// The entry is written to HBRecord first, then passed to RecordManager with the
		// application context.
		insertRecord(records);
		RecordManager
				.getInstance(MaxApplication.getAppContext()).addEntry(records);
	}

	/**
	 * Works the same as the overload above, but takes the contact name instead of looking it up.
	 */
	public static void addRecord(String phone, String contactName, String callId) {
		ContactEntry records = new ContactEntry();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = format.format(new Date());
		records.setGroupName(dateString);
		records.setSex(2);
		records.setExtra(formatDuration(-1));
		Date d = parseDate(dateString, "yyyy-MM-dd HH:mm:ss");
		records.setRemark(formatShortDate(d));
		records.setJid(contactName);
		records.setName(phone);
		records.setPortrait(phone);
		records.setSetting(3);
		records.setEmail(callId);
		records.setCount(-1);
		records.setTime(d.getTime());
		insertRecord(records);
		RecordManager
				.getInstance(MaxApplication.getAppContext()).addEntry(records);
	}

	public static boolean clearAll() {
		// Deletes every HBRecord row and leaves the system call log alone.
		return dbHelper.execute("delete from HBRecord");
	}

	/**
	 * Returns true at the first non-null entry of l whose name equals msg's name; null entries,
	 * null names and an empty list give false.
	 */
	public static boolean containsPhone(ContactEntry msg, List l) {
		boolean b = false;

		int size = l.size();
		for (int i = 0; i < size; i++) {
			if (l.get(i) != null) {
				if (((ContactEntry) l.get(i)).getName() != null) {
					if (msg.getName() != null) {
						if (((ContactEntry) l.get(i)).getName().equals(
								msg.getName())) {
							b = true;
							break;
						}
					}
				}
			}
		}
		return b;

	}

	/**
	 * get the outgoing calls duration on the phone
	 * 
	 * @param context
	 * @return total minutes
	 */
	public static long totalOutgoingMinutes(Context context) {
		// Type 2 is CallLog.Calls.OUTGOING_TYPE, so only outgoing calls are summed.
		Cursor cursor = context.getContentResolver().query(
				CallLog.Calls.CONTENT_URI, new String[] { "duration" },
				"type=?", new String[] { "2" }, "date DESC");

		long minutesTotal = 0;

		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			minutesTotal += cursor.getLong(0);
		}

		cursor.close();
		// Durations are in seconds and the sum is cut to whole minutes, e.g. 59 + 70 = 129 s gives
		// 2.
		return minutesTotal / 60;
	}

	/**
	 * A shorter form than formatRelativeTime: HH:mm for today, a yesterday label, M/d within the
	 * current year, and yyyy/M/d otherwise.
	 */
	private static String formatShortDate(Date time) {
		Date d = new Date();
		int days = d.getDay();
		int daysTo = time.getDay();
		long dTime = (d.getTime() - time.getTime()) / 1000;

		String formatted;
		if ((dTime < 86400) && (days == daysTo)) {
			formatted = formatDate(time, "HH:mm");
		} else if (dTime < 86400 * 2 && ((days + 6) % 7 == daysTo)) {
			formatted = "昨天 ";
		} else if (d.getYear() == time.getYear()) {
			formatted = formatDate(time, "M/d");
		} else {
			formatted = formatDate(time, "yyyy/M/d");
		}

		return formatted;
	}

	private static List loadCallLogs(Context context) {
		List list = new ArrayList();
		// Reads the whole system call log, newest first; the column order here is the order
		// readCallRecord reads by index.
		Cursor cursor = context.getContentResolver().query(
				CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
						CallLog.Calls.TYPE, CallLog.Calls.DATE,
						CallLog.Calls.DURATION, CallLog.Calls._ID }, null,
				null, CallLog.Calls.DATE + " DESC");
		ContactEntry records;
		for (int i = 0; i < cursor.getCount(); i++) {
			records = null;
			cursor.moveToPosition(i);
			records = readCallRecord(cursor);
			if (records != null) {
				list.add(records);
			}
		}
		cursor.close();
		return list;
	}

	/**
	 * Works like loadCallLogs, but is limited to rows whose number equals the given text exactly.
	 */
	public static List loadCallLogsByNumber(Context context, String number) {
		List list = new ArrayList();
		Cursor cursor = context.getContentResolver().query(
				CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
						CallLog.Calls.TYPE, CallLog.Calls.DATE,
						CallLog.Calls.DURATION, CallLog.Calls._ID },
				CallLog.Calls.NUMBER + "=?", new String[] { number },
				CallLog.Calls.DATE + " DESC");
		ContactEntry records;
		for (int i = 0; i < cursor.getCount(); i++) {
			records = null;
			cursor.moveToPosition(i);
			records = readCallRecord(cursor);
			if (records != null) {
				list.add(records);
			}
		}
		cursor.close();
		return list;
	}

	private static ContactEntry readCallRecord(Cursor cursor) {
		ContactEntry records = null;
		String number = cursor.getString(0);
		// Skips numbers of five characters or fewer.
		if (number.length() > 5) {
			// Android call types 1 to 3 are incoming, outgoing and missed.
			int type = cursor.getInt(2);
			if (type > 3) {// skip call types above 3
				return null;
			}
			records = new ContactEntry();
			records.setPortrait(number);
			records.setName(PhoneNumberFormatter.stripCountryCode(number));
			records.setJid(cursor.getString(1));
			records.setSex(cursor.getInt(2));
			// The call log keeps the date as epoch milliseconds, which are read as text and
			// parsed.
			Date d = new Date(Long.parseLong(cursor.getString(3)));
			// Reformatted to the HBRecord date pattern so that both sources carry the same
			// timestamp text.
			records.setGroupName(formatDate(d, "yyyy-MM-dd HH:mm:ss"));
			records.setRemark(formatShortDate(d));
			records.setTime(d.getTime());
			records.setExtra(formatDuration(cursor.getLong(4)));
			records.setId(cursor.getLong(5));
			records.setSetting(1);
		}
		return records;
	}

	/**
	 * @function update name of particular number
	 * @param context
	 * @param phone
	 * @param name
	 */
	public static void updateName(Context context, String phone, String name) {
		ContentResolver contentResolver = context.getContentResolver();
		String[] args = new String[] { phone + "" };

		ContentValues values = new ContentValues();
		values.put(CallLog.Calls.CACHED_NAME, name);
		// Sets the cached name on every system call-log row for the number, then the name column
		// on the matching HBRecord rows.
		contentResolver.update(CallLog.Calls.CONTENT_URI, values,
				CallLog.Calls.NUMBER + "=?", args);
		Logger.log("HBRecordUtil", "update " + 0 + " system records");
		values = new ContentValues();
		values.put("name", name);
		String where = "phone= ?";
		String[] whereValue = new String[] { phone };
		dbHelper.update("HBRecord", values, where, whereValue);
		Logger.log("HBRecordUtil", "update " + 0 + " handbb records");
	}

	/**
	 * @function delete the call history of particular number
	 * @param context
	 * @param phoneNumber
	 * @return
	 */
	public static int deleteCallLogs(Context context, String phoneNumber) {
		ContentResolver contentResolver = context.getContentResolver();
		// Removes every system call-log row whose number equals phoneNumber exactly.
		contentResolver.delete(CallLog.Calls.CONTENT_URI,
				CallLog.Calls.NUMBER + "=?",
				new String[] { phoneNumber + "" });

		return 0;
	}

}
