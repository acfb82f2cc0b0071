/*
 * Looks up a t_user row by the pair of user id and app code and turns it into a UserInfo. Errors
 * are logged and turned into a null result, and the cursor is always closed in finally.
 */
package com.meltezo.game.controller.db;

import android.content.Context;
import android.database.Cursor;

import com.meltezo.game.util.LogUtil;

public final class UserDao  extends BaseDao {

    public UserDao(Context context) {
        super(context);
    }

    /**
     * Both conditions must match; returns the first matching row, or null when none match or the
     * query fails.
     */
    public UserInfo findByUserAndApp(String userId, String appCd) {
        Cursor cs = null;
        try {
            StringBuffer buffer = new StringBuffer();
            buffer.append("SELECT * ");
            buffer.append(" FROM t_user");
            buffer.append(" WHERE userId=?");
            buffer.append(" AND appcd=?");
            // Bind order is userId then appCd, matching the two placeholders in order.
            cs = rawQuery(buffer.toString(), new String[]{userId, appCd});
            UserInfo userinfo;
            if (cs != null) {
                while (cs.moveToNext()) {
                    userinfo = new UserInfo();
                    userinfo.setImg(cs.getString(cs.getColumnIndex("img")));
                    userinfo.setCd(cs.getString(cs.getColumnIndex("cd")));
                    userinfo.setNickname(cs.getString(cs.getColumnIndex("nickname")));
                    userinfo.setCoin(cs.getInt(cs.getColumnIndex("coin")));
                    userinfo.setUserId(cs.getString(cs.getColumnIndex("userId")));
                    // appcd is the table's spelling of the column; the WHERE clause and this read
                    // both use it, while the bean property is appCd.
                    userinfo.setAppCd(cs.getString(cs.getColumnIndex("appcd")));
                    return userinfo;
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
