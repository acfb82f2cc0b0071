/*
 * Keeps user settings as columns of the HBSystem table, used as a single row: each setter updates
 * one column through saveSetting and each getter reads it from the first row through readSetting.
 * The row has to exist already, because saveSetting only updates and returns false when no row
 * changed.
 */
package sqw.max.db.util;

import android.content.ContentValues;
import android.database.Cursor;

import sqw.max.db.DbHelper;
import sqw.max.db.SettingColumns;

public final class SystemSettings
{
  private static DbHelper dbHelper = new DbHelper();

  public static String getFlag() {
    return readSetting("f");
  }

  public static boolean setUserPhone(String phone) {
    return saveSetting("userPhone", phone);
  }

  private static boolean saveSetting(String columnName, String setting)
  {
    ContentValues values = new ContentValues();
    values.put(columnName, setting);
    // The null where clause updates every row in the table; success means at least one row
    // changed.
    return dbHelper.update("HBSystem", values, null, null) > 0;
  }

  public static String getUserPhone() {
    return readSetting("userPhone");
  }

  public static boolean setAccount(String account) {
    return saveSetting("account", account);
  }

  public static String getAccount() {
    return readSetting("account");
  }

  public static boolean setPassword(String password) {
    return saveSetting("password", password);
  }

  public static String getPassword() {
    return readSetting("password");
  }

  public static boolean setUserLevel(String userLevel) {
    return saveSetting("userlevel", userLevel);
  }

  public static String getUserLevel() {
    return readSetting("userlevel");
  }

  public static boolean setField7(String userLevel) {
    return saveSetting("field7", userLevel);
  }

  public static String getField7() {
    return readSetting("field7");
  }

  private static String readSetting(String columnName)
  {
    Cursor cursor = null;
    String result = "";
    try
    {
      // A column outside SettingColumns.columns makes getColumnIndexOrThrow throw, and an empty
      // table or any failure leaves the empty string; a stored null comes back as null.
      cursor = dbHelper.query("HBSystem", SettingColumns.columns, null, null, null);
      if (cursor.moveToFirst())
        result = cursor.getString(cursor.getColumnIndexOrThrow(columnName));
      else
        result = "";
      cursor.close();
    }
    catch (Exception e) {
      e.printStackTrace();
      if (cursor != null)
        cursor.close();
    }
    return result;
  }
}
