/*
 * Reads and writes rows of t_mygame, turning each row into a MyGameInfo through fromCursor. Every
 * statement goes through rawQuery or execSql, inherited from BaseDao, with ? placeholders, so
 * values are bound rather than pasted into the SQL text. The two read methods catch and log any
 * error and close their cursor in finally, returning an empty list or null instead of throwing.
 * insert has no try block of its own.
 */
package com.meltezo.game.controller.db;

import android.content.Context;
import android.database.Cursor;

import com.meltezo.game.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public final class MyGameDao extends BaseDao {

    public MyGameDao(Context context) {
        super(context);
    }

    /**
     * Returns every row, newest first by updateTime; since that column is TEXT, the values sort as
     * strings. An empty table or a failed query gives an empty list, never null.
     */
    public List queryAll() {
        Cursor cs = null;
        List list = new ArrayList();
        try {
            StringBuffer buffer = new StringBuffer();
            buffer.append("SELECT * ");
            buffer.append(" FROM t_mygame ORDER BY updateTime DESC");
            cs = rawQuery(buffer.toString(), null);
            MyGameInfo info;
            if (cs != null) {
                while (cs.moveToNext()) {
                    info = fromCursor(cs);
                    list.add(info);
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
        return list;
    }

    /**
     * Leaves id out, so SQLite assigns a new rowid; nothing here looks for an existing row with
     * the same cd, so calling it twice for one game stores two rows.
     */
    public void insert(MyGameInfo stateinfo) {
        StringBuffer insertsql = new StringBuffer();
        insertsql.append("INSERT INTO t_mygame(");
        insertsql.append("cd,");
        insertsql.append("icon,");
        insertsql.append("name,");
        insertsql.append("packageName,");
        insertsql.append("url,");
        insertsql.append("downDir,");
        insertsql.append("score,");
        insertsql.append("size,");
        insertsql.append("onliners,");
        insertsql.append("updateTime) values(?,?,?,?,?,?,?,?,?,?)");

        // Array order must follow the column list above: cd, icon, name, packageName, url,
        // downDir, score, size, onliners, updateTime.
        Object args[] = new Object[]{stateinfo.getCd(), stateinfo.getIcon(), stateinfo.getName(),
                stateinfo.getPackageName(),
                stateinfo.getUrl(), stateinfo.getDownDir(), stateinfo.getScore(), stateinfo.getSize(), stateinfo.getOnliners(),
                stateinfo.getUpdateTime()
        };
        execSql(insertsql.toString(), args);
    }

    /**
     * Sets updateTime on every row whose cd matches, which changes that game's position in
     * queryAll; a cd with no row changes nothing and raises no error.
     */
    public void updateTime(String cd, String time) {
        try {
            StringBuffer buffer = new StringBuffer();
            buffer.append("UPDATE t_mygame");
            buffer.append(" SET updateTime=?");
            buffer.append(" WHERE cd=?");
            String sql = buffer.toString();
            // Bind order follows the placeholders: time for SET first, then cd for WHERE.
            String args[] = {time, cd};
            execSql(sql, (Object[]) args);
        } catch (Exception e) {
            LogUtil.logException(getClass(), e);
        }

    }

    /**
     * Walks all matching rows and keeps the last one read, so with duplicate cd values the result
     * is whichever row the cursor yields last; returns null when nothing matches or the query
     * fails.
     */
    public MyGameInfo findByCd(String cd) {
        Cursor cs = null;
        MyGameInfo info = null;
        try {
            StringBuffer buffer = new StringBuffer();
            buffer.append("SELECT * ");
            buffer.append(" FROM t_mygame");
            buffer.append(" WHERE cd=?");
            cs = rawQuery(buffer.toString(), (new String[]{cd}));
            if (cs != null) {
                while (cs.moveToNext()) {
                    info = fromCursor(cs);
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
        return info;
    }


    /**
     * Needs the cursor already on a row; reading each column by name means the column order of
     * SELECT * does not matter.
     */
    private static MyGameInfo fromCursor(Cursor cs) {
        MyGameInfo info = new MyGameInfo();
        info.setCd(cs.getString(cs.getColumnIndex("cd")));
        info.setIcon(cs.getString(cs.getColumnIndex("icon")));
        info.setName(cs.getString(cs.getColumnIndex("name")));
        info.setPackageName(cs.getString(cs.getColumnIndex("packageName")));
        info.setUrl(cs.getString(cs.getColumnIndex("url")));
        info.setDownDir(cs.getString(cs.getColumnIndex("downDir")));
        info.setScore(cs.getString(cs.getColumnIndex("score")));
        info.setSize(cs.getString(cs.getColumnIndex("size")));
        // t_mygame declares onliners as TEXT; getInt converts the stored text to a number, and
        // text that is not numeric reads as 0.
        info.setOnliners(cs.getInt(cs.getColumnIndex("onliners")));
        info.setUpdateTime(cs.getString(cs.getColumnIndex("updateTime")));
        return info;
    }
}
