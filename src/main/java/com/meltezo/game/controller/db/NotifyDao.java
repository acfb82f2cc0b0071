/*
 * Reads and updates notification rows in t_notifiy, selected by their type column. findByType
 * turns the first matching row into a NotifyInfo, and markClicked sets the click flag for a type.
 * Both build SQL with ? placeholders and run it through the BaseDao helpers.
 */
package com.meltezo.game.controller.db;

import android.content.Context;
import android.database.Cursor;

import com.meltezo.game.util.LogUtil;

public final class NotifyDao extends BaseDao {

    public NotifyDao(Context context) {
        super(context);
    }

    /**
     * Sets click to 1 on every row whose type matches; when no row has that type the update
     * changes nothing.
     */
    public void markClicked(int id, String type) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("UPDATE ");
        buffer.append("t_notifiy SET ");
        buffer.append("click = ?");
        buffer.append(" WHERE type = ?");
        Object[] args = new Object[2];
        args[0] = 1;
        args[1] = type;
        execSql(buffer.toString(), args);
    }

    /**
     * Returns the first row the cursor yields for the type, or null when none match or the query
     * throws; the finally block still closes the cursor after the return inside the loop.
     */
    public NotifyInfo findByType(String type) {
        Cursor cs = null;
        try {
            StringBuffer buffer = new StringBuffer();
            buffer.append("SELECT * ");
            buffer.append(" FROM t_notifiy");
            buffer.append(" WHERE type=?");
            cs = rawQuery(buffer.toString(), new String[]{type});
            NotifyInfo info;
            if (cs != null) {
                while (cs.moveToNext()) {
                    info = new NotifyInfo();
                    info.setDate(cs.getString(cs.getColumnIndex("date")));
                    info.setType(cs.getString(cs.getColumnIndex("type")));
                    info.setId(cs.getInt(cs.getColumnIndex("id")));
                    info.setObjcd(cs.getString(cs.getColumnIndex("objcd")));
                    info.setClick(cs.getInt(cs.getColumnIndex("click")));
                    return info;
                }
            }
        } catch (Exception e) {
            LogUtil.logException(getClass(), e);
        } finally {
            if (cs != null) {
                try {
                    cs.close();
                } catch (Exception e) {
                    LogUtil.logException(getClass(), e);
                }
            }
        }
        return null;
    }

}
