/*
 * Stores and reads messages in the HBSMS table through static helpers over one shared DbHelper.
 * Rows come in two shapes, told apart by msg_type: insertSms writes ChatMessage rows as "msg" and
 * insertMessage writes SmsMessage rows as "sms". The "msg" queries go through readSmsList, which
 * builds ChatMessage objects by column name. queryAddressGroups goes through readMessages, which
 * reads columns by position and adds unread counts from preferences, while queryByColumns goes
 * through readMessageList. The class also resolves display names for addresses, formats date
 * labels and opens an SMS composer.
 */
package sqw.max.db.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.welrolix.app.Logger;
import com.welrolix.app.model.ChatMessage;
import com.welrolix.app.tools.CallGroup;
import com.welrolix.app.tools.ContactManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sqw.max.MaxApplication;
import sqw.max.db.DbHelper;
import sqw.max.db.SmsColumns;
import sqw.max.db.model.SmsMessage;

public final class SmsStore
{
  private static DbHelper dbHelper = new DbHelper();

  public static int deleteByColumns(String[] columnArrays, String[] dataArrays)
  {
    int res = 0;
    try
    {
      // Nothing is deleted and 0 is returned when either array is null or the lengths differ;
      // empty arrays pass this test but fail at the index below, which the catch turns into 0.
      if ((columnArrays != null) && (dataArrays != null) && (columnArrays.length == dataArrays.length))
      {
        String whereCause = "";
        // The loop stops before the last column so only the final term lacks the joining " and ";
        // for columns {"address","type"} the clause becomes "address=? and type=?", bound to
        // dataArrays in the same order.
        for (int i = 0; i < columnArrays.length - 1; i++)
          whereCause = whereCause + columnArrays[i] + "=? and ";

        whereCause = whereCause + columnArrays[(columnArrays.length - 1)] + "=?";

        res = dbHelper.delete("HBSMS", whereCause, dataArrays);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }return res;
  }

  public static long insertSms(ChatMessage smsInfo)
  {
    ContentValues values = new ContentValues();
    values.put("address", smsInfo.getAddress());
    values.put("person", smsInfo.getPerson());
    // The date is stored as millisecond text, which readSmsList later turns back into a Date with
    // Long.parseLong.
    values.put("date", smsInfo.getDate().getTime() + "");
    values.put("read", smsInfo.getRead() + "");
    values.put("type", smsInfo.getType() + "");
    values.put("subject", smsInfo.getSubject());
    values.put("body", smsInfo.getBody());
    values.put("service_center", smsInfo.getServiceCenter());

    // Marks the row as the "msg" shape that queryMsgGroupsByType and queryMessagesByType select.
    values.put("msg_type", "msg");
    values.put("field1", smsInfo.getField1());
    values.put("field2", smsInfo.getField2());
    values.put("field3", smsInfo.getField3());
    values.put("field4", smsInfo.getField4());
    values.put("field5", smsInfo.getField5());

    return dbHelper.insert("HBSMS", values);
  }

  /**
   * msg_type "sms" marks the SMS of the chat list, which queryAddressGroups reads.
   */
  public static long insertMessage(SmsMessage sms) {
    ContentValues values = new ContentValues();
    values.put("thread_id", sms.getThreadId());
    values.put("address", sms.getAddress());
    values.put("person", sms.getPerson());
    values.put("date", sms.getDate());
    values.put("protocol", sms.getProtocol());
    values.put("read", sms.getRead());
    values.put("status", sms.getStatus());
    values.put("type", sms.getType());
    values.put("reply_path_present", sms.getReplyPathPresent());
    values.put("subject", sms.getSubject());
    values.put("body", sms.getBody());
    values.put("service_center", sms.getServiceCenter());
    values.put("msg_type", "sms");
    // The extra value goes into field1, where readMessageList reads it back both as extra and as
    // field1, while readMessages takes column index 14 as extra.
    values.put("field1", sms.getExtra());
    values.put("field2", "");
    values.put("field3", "");
    values.put("field4", "");
    values.put("field5", "");

    return dbHelper.insert("HBSMS", values);
  }

  // 8-digit addresses are looked up in the application's call groups, longer ones in the contact groups
  public static String lookupContactName(String address, Context context) {
    String name = null;
    // Addresses shorter than 8 characters or of 9 or 10 characters fit neither branch, so the
    // method returns null for them, as it does when no group matches.
    if (address.length() == 8)
    {
      if ((address != null) && (!"".equals(address)))
      {
        // Call groups live on the application instance; the first group whose key equals the
        // address supplies the name.
        if ((MaxApplication.getInstance().callGroups != null) && (MaxApplication.getInstance().callGroups.size() != 0))
        {
          for (CallGroup cg : MaxApplication.getInstance().callGroups) {
            if (address.equals(cg.key)) {
              name = cg.appName;
              break;
            }
          }
        }
      }
    }
    else if (address.length() >= 11)
    {
      ArrayList<CallGroup> list = ContactManager.getInstance(context).getContactList();
      if ((list != null) && (list.size() != 0))
      {
        // Only the first key of each contact group is compared, and groups with no keys are
        // skipped.
        for (CallGroup cGroup : list)
          if ((cGroup.keys.size() > 0) && (address.equals(cGroup.keys.get(0)))) {
            name = cGroup.appName;
            break;
          }
      }

    }

    return name;
  }

  /**
   * Chooses a label from the elapsed seconds and the day of the week (Date.getDay, 0 for Sunday),
   * using the default time zone.
   */
  public static String formatDateLabel(Date javaDate)
  {
    Date currentDate = new Date();
    int currentDay = currentDate.getDay();
    int targetDay = javaDate.getDay();

    long dateDiff = (currentDate.getTime() - javaDate.getTime()) / 1000L;

    if ( (dateDiff < 86400) && (currentDay == targetDay))
      return "今天  " + formatDate(javaDate, "HH:mm");
    // (currentDay + 6) % 7 is the previous weekday, wrapping Sunday (0) to Saturday (6); at Monday
    // 09:00 a message from Sunday 22:00 is 39600 seconds old but has a different weekday, so it
    // fails the first test and gets the yesterday prefix with "22:00".
    if ((dateDiff < 172800) && ((currentDay + 6) % 7 == targetDay)) {
      return "昨天 " + formatDate(javaDate, "HH:mm");
    }
    if (currentDate.getYear() == javaDate.getYear()) {
      return formatDate(javaDate, "M/d HH:mm");
    }
    return formatDate(javaDate, "yyyy/M/d HH:mm");
  }

  private static String formatDate(Date javaDate, String format)
  {
    // A new SimpleDateFormat is built per call, since instances of that class hold mutable state
    // and are not safe to share across threads.
    return new SimpleDateFormat(format).format(javaDate);
  }

  /**
   * Yields one row per distinct type among "msg" rows, ordered by the date column descending;
   * within a group the count is always 1, and readSmsList ignores it because it reads columns by
   * name.
   */
  public static List queryMsgGroupsByType() {
    String sqlQuery = "";
    sqlQuery = sqlQuery + "SELECT *, COUNT(DISTINCT ";
    sqlQuery = sqlQuery + "type";
    sqlQuery = sqlQuery + ")";
    sqlQuery = sqlQuery + " FROM ";
    sqlQuery = sqlQuery + "HBSMS";
    sqlQuery = sqlQuery + " WHERE msg_type = \"msg\"";
    sqlQuery = sqlQuery + " GROUP BY ";
    sqlQuery = sqlQuery + "type";
    sqlQuery = sqlQuery + " ORDER BY ";
    sqlQuery = sqlQuery + "date";
    sqlQuery = sqlQuery + " DESC";

    return readSmsList(dbHelper.rawQuery(sqlQuery));
  }

  /**
   * Yields one row per address among "sms" rows; the count column follows all table columns, so it
   * does not shift the positions readMessages reads.
   */
  public static List queryAddressGroups(Context context) {
    String sqlQuery = "";
    sqlQuery = sqlQuery + "SELECT *, COUNT(DISTINCT ";
    sqlQuery = sqlQuery + "address";
    sqlQuery = sqlQuery + ")";
    sqlQuery = sqlQuery + " FROM ";
    sqlQuery = sqlQuery + "HBSMS";
    sqlQuery = sqlQuery + " WHERE msg_type = \"sms\"";
    sqlQuery = sqlQuery + " GROUP BY ";
    sqlQuery = sqlQuery + "address";
    sqlQuery = sqlQuery + " ORDER BY ";
    sqlQuery = sqlQuery + "date";
    sqlQuery = sqlQuery + " DESC";

    return readMessages(context, dbHelper.rawQuery(sqlQuery));
  }

  // reads the columns by position; the unread count comes from the "unread_num" preferences keyed by address
  private static List readMessages(Context context, Cursor cursor) {
    // Unlike readSmsList, a null cursor gives null here rather than an empty list.
    if (cursor == null)
      return null;

    List smsList = new ArrayList();
    if (cursor.moveToFirst()) {
      do {
        SmsMessage sms = new SmsMessage();
        sms.setId(cursor.getLong(0));
        sms.setThreadId(cursor.getString(1));
        sms.setAddress(cursor.getString(2));
        sms.setPerson(cursor.getString(3));
        sms.setDate(cursor.getString(4));
        sms.setProtocol(cursor.getString(5));
        sms.setRead(cursor.getString(6));
        sms.setStatus(cursor.getString(7));
        sms.setType(cursor.getString(8));
        sms.setReplyPathPresent(cursor.getString(9));
        sms.setSubject(cursor.getString(10));
        sms.setBody(cursor.getString(11));
        sms.setServiceCenter(cursor.getString(12));
        sms.setMsgType(cursor.getString(13));
        sms.setExtra(cursor.getString(14));

        SharedPreferences sp = context.getSharedPreferences("unread_num", Context.MODE_PRIVATE);
        // Addresses with no entry in the preferences get an unread count of 0.
        sms.setUnreadCount(sp.getInt(sms.getAddress(), 0));

        smsList.add(sms);
      }
      while (cursor.moveToNext());
    }
    cursor.close();
    return smsList;
  }

  private static List readSmsList(Cursor cursor) {
    List smsList = new ArrayList();
    while ((cursor != null) && (cursor.moveToNext())) {
      ChatMessage smsInfo = new ChatMessage();
      smsInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
      // The date column must hold millisecond text as insertSms writes it; a null or non-numeric
      // value makes Long.parseLong throw, and none of the callers catch it.
      java.util.Date date = new java.util.Date(Long.parseLong(cursor.getString(cursor.getColumnIndex("date"))));
      smsInfo.setDate(date);
      smsInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
      smsInfo.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
      smsInfo.setBody(cursor.getString(cursor.getColumnIndex("body")));
      smsInfo.setType(cursor.getString(cursor.getColumnIndex("type")));
      smsInfo.setPerson(cursor.getString(cursor.getColumnIndex("person")));
      smsInfo.setServiceCenter(cursor.getString(cursor.getColumnIndex("service_center")));
      smsInfo.setField1(cursor.getString(cursor.getColumnIndex("field1")));
      smsInfo.setField2(cursor.getString(cursor.getColumnIndex("field2")));
      smsInfo.setField3(cursor.getString(cursor.getColumnIndex("field3")));
      smsInfo.setField4(cursor.getString(cursor.getColumnIndex("field4")));
      smsInfo.setField5(cursor.getString(cursor.getColumnIndex("field5")));

      smsList.add(smsInfo);
    }

    if (cursor != null)
      cursor.close();
    return smsList;
  }

  public static void markAsRead(String mid)
  {
    ContentValues values = new ContentValues();
    values.put("read", Boolean.valueOf(true));
    // Matches the row by its id column, with mid bound as the selection argument.
    String[] selectionArgs = { mid };
    dbHelper.update("HBSMS", values, "id= ?", selectionArgs);
  }

  public static void sendSms(String message, String address, Context context)
  {
    // Hands an smsto: address and the body under "sms_body" to whichever activity handles SENDTO;
    // nothing is written to HBSMS here.
    Uri __uri = Uri.parse("smsto:" + address);
    Intent __intent = new Intent("android.intent.action.SENDTO", __uri);
    __intent.putExtra("sms_body", message);
    context.startActivity(__intent);
  }

  public static List<ChatMessage> queryUnreadBusiness() {
    String query = "";
    query = query + "select * from HBSMS where ";
    // Selects rows whose read column holds the text false and whose type is busi.
    query = query + "read=\"false\" AND type=\"busi\"";
    readSmsList(dbHelper.rawQuery(query));
    return readSmsList(dbHelper.rawQuery(query));
  }

  private static List readMessageList(Cursor cursor) {
    List messageList = new ArrayList();
    while (cursor.moveToNext()) {
      SmsMessage message = new SmsMessage();
      message.setId(cursor.getLong(cursor.getColumnIndex("id")));
      message.setThreadId(cursor.getString(cursor.getColumnIndex("thread_id")));
      message.setAddress(cursor.getString(cursor.getColumnIndex("address")));
      message.setPerson(cursor.getString(cursor.getColumnIndex("person")));
      message.setDate(cursor.getString(cursor.getColumnIndex("date")));
      message.setProtocol(cursor.getString(cursor.getColumnIndex("protocol")));
      message.setRead(cursor.getString(cursor.getColumnIndex("read")));
      message.setStatus(cursor.getString(cursor.getColumnIndex("status")));
      message.setType(cursor.getString(cursor.getColumnIndex("type")));
      message.setReplyPathPresent(cursor.getString(cursor.getColumnIndex("reply_path_present")));
      message.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
      message.setBody(cursor.getString(cursor.getColumnIndex("body")));
      message.setServiceCenter(cursor.getString(cursor.getColumnIndex("service_center")));
      message.setMsgType(cursor.getString(cursor.getColumnIndex("msg_type")));
      // field1 is read into both extra and field1, matching insertMessage, which stores extra
      // there.
      message.setExtra(cursor.getString(cursor.getColumnIndex("field1")));
      message.setField1(cursor.getString(cursor.getColumnIndex("field1")));
      messageList.add(message);
    }

    cursor.close();
    return messageList;
  }

  /**
   * Returns "msg" rows of one type, newest first by the date column; a null type becomes the text
   * "null" through String.valueOf, and a"b is written as "a""b".
   */
  public static List queryMessagesByType(String type) {
    // double quotes in the value are doubled so it stays inside the quoted literal
    String query = "SELECT " + "*" + " " + " FROM " + "HBSMS" + " WHERE msg_type = \"msg\"" + " AND type = \"" + String.valueOf(type).replace("\"", "\"\"") + "\"" + " ORDER BY " + "date" + " DESC";
    return readSmsList(dbHelper.rawQuery(query));
  }

  public static List queryByColumns(String[] columnArrays, String[] dataArrays)
  {
    List messageList = new ArrayList();
    try {
      // Only the first column and value are used, even when the arrays hold more pairs, and
      // matching rows are returned oldest first by date.
      if ((columnArrays != null) && (dataArrays != null) && (columnArrays.length == dataArrays.length)) {
        // Empty arrays make this index throw; the catch leaves the empty list, as it does for any
        // other failure, since messageList is only replaced after reading succeeds.
        String whereCause = columnArrays[0] + "=?";
        String[] selectionArgs = { dataArrays[0] };
        Cursor cursor = null;
        cursor = dbHelper.query("HBSMS", SmsColumns.columns, whereCause, selectionArgs, "date asc");
        messageList = readMessageList(cursor);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return messageList;
  }

  public static int countByAddress(String address)
  {
    String selection = "address = ? ";
    String[] selectionArgs = { address };
    // Counts every row with that address, whether its msg_type is "msg" or "sms".
    Cursor cursor = dbHelper.query("HBSMS", null, selection, selectionArgs, null);
    int count = 0;
    if (cursor != null) {
      count = cursor.getCount();
    }
    cursor.close();
    return count;
  }

  public static ChatMessage getLatestUnreadBusiness() {
    String query = "";
    query = query + "select * from HBSMS where id";
    // The subquery takes the largest id among unread busi rows; with none, max gives NULL, the IN
    // test matches nothing and the method returns null.
    query = query + " in ( select max(id) from HBSMS where read=\"false\" AND type=\"busi\")";
    List list = readSmsList(dbHelper.rawQuery(query));
    Logger.d("HBSMSUtil--------------------->" + list.size() + "查询 语句 query : " + query);
    return list.size() > 0 ? (ChatMessage)list.get(0) : null;
  }
}
