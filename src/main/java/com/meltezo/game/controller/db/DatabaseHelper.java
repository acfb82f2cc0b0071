/*
 * Opens the app's SQLite database under a fixed name and version and defines the columns of its
 * eight tables. SQLiteOpenHelper calls onCreate on a fresh database and onUpgrade when the stored
 * version is lower than DATABASE_VERSION. Both paths end in createTables, so the schema is written
 * in one place. An upgrade is destructive: every table is dropped and rebuilt empty rather than
 * migrated.
 */
package com.meltezo.game.controller.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs the next time
     * the database is opened, which empties every table; a device at version 3 opened with 4 gets
     * onUpgrade(db, 3, 4).
     */
    private static final int DATABASE_VERSION = 4;
    /**
     * File name of the database under the app's database directory; changing it opens a new, empty
     * database instead of upgrading the old one.
     */
    private static final String DATABASE_NAME = "wanke";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Issues one CREATE TABLE IF NOT EXISTS per table, so running it against a database that
     * already has some of the tables leaves those untouched and adds the rest. Column names here
     * must match the names the DAO classes read with getColumnIndex and write in their INSERT and
     * UPDATE statements.
     */
    private static void createTables(SQLiteDatabase db) {
        //下载表
        try {
            // id is INTEGER PRIMARY KEY, so SQLite uses it as the rowid and assigns a value
            // whenever an insert leaves it out.
            StringBuffer t_download_info = new StringBuffer()
                    .append("CREATE TABLE  IF NOT EXISTS t_download_info(")
                    .append("id INTEGER PRIMARY KEY  , ")
                    .append("appCd TEXT,")
                    .append("url TEXT,")
                    .append("packageName TEXT,")
                    .append("state INT,")
                    .append("downDir TEXT,")
                    .append("icon TEXT,")
                    .append("name TEXT,")
                    .append("isDouble TEXT,")
                    .append("reportstate INT,")
                    .append("createtime INT);");
            db.execSQL(t_download_info.toString());


            // key is UNIQUE NOT NULL, so a second insert with an existing key fails with a
            // constraint error unless the statement resolves conflicts itself.
            StringBuffer t_config = new StringBuffer().append("CREATE TABLE  IF NOT EXISTS t_config(")
                    .append("key TEXT UNIQUE NOT NULL,")
                    .append("value TEXT );");
            db.execSQL(t_config.toString());

            //应用信息
            StringBuffer t_apps = new StringBuffer()
                    .append("CREATE TABLE  IF NOT EXISTS t_apps(")
                    .append("id INTEGER PRIMARY KEY  , ")
                    .append("cd TEXT,")//编码
                    .append("type TEXT,")//应用类别
                    .append("name TEXT,")
                    .append("packageName TEXT,")
                    .append("size TEXT,")
                    .append("give TEXT,")
                    .append("url TEXT,")
                    .append("icon TEXT,")
                    .append("desc TEXT,")
                    .append("images TEXT,")
                    .append("onliners INT,")
                    .append("label INT,")
                    .append("logo TEXT,")
                    .append("recommendType INT,")
                    .append("recommend TEXT,")
                    .append("unit TEXT,")
                    .append("score TEXT,")
                    .append("updatetime INT,")
                    .append("subType INT,")
                    .append("local INT,")
                    .append("createtime INT);");
            db.execSQL(t_apps.toString());


            // t_ad, t_user, t_notifiy and t_special declare no primary key or unique column, so
            // identical rows can be stored more than once, and readers select rows by ordinary
            // columns.
            StringBuffer t_ad = new StringBuffer().append("CREATE TABLE  IF NOT EXISTS t_ad(")
                    .append("img TEXT,")
                    .append("url TEXT,")
                    .append("objcd TEXT,")
                    .append("desc TEXT,")
                    .append("type int,")
                    .append("unit TEXT,")
                    .append("give TEXT );");
            db.execSQL(t_ad.toString());

            // MyGameDao finds rows here by cd and orders by updateTime; because updateTime is
            // TEXT, that ordering compares strings.
            StringBuffer t_mygame = new StringBuffer().append("CREATE TABLE  IF NOT EXISTS t_mygame(")
                    .append("id INTEGER PRIMARY KEY  , ")
                    .append("cd TEXT,")
                    .append("name TEXT,")
                    .append("packageName TEXT,")
                    .append("url TEXT,")
                    .append("icon TEXT,")
                    .append("downDir TEXT,")
                    .append("score TEXT,")
                    .append("size TEXT,")
                    .append("onliners TEXT,")
                    .append("updateTime TEXT);");
            db.execSQL(t_mygame.toString());

            //用户表
            StringBuffer t_user = new StringBuffer().append("CREATE TABLE IF NOT EXISTS t_user(")
                    .append("img TEXT,")
                    .append("cd TEXT,")
                    .append("nickname TEXT,")
                    .append("coin INT,")
                    .append("appcd TEXT,")
                    .append("userId TEXT );");
            db.execSQL(t_user.toString());

            // click holds whether a notification was opened; NotifyDao.markClicked sets it to 1
            // for every row sharing a type.
            StringBuffer t_notifiy = new StringBuffer().append("CREATE TABLE  IF NOT EXISTS t_notifiy(")
                    .append("id INT,")
                    .append("type TEXT,")
                    .append("date TEXT,")
                    .append("objcd TEXT,")
                    .append("click INT );");
            db.execSQL(t_notifiy.toString());

            StringBuffer t_special = new StringBuffer().append("CREATE TABLE  IF NOT EXISTS t_special(")
                    .append("cd TEXT,")
                    .append("content TEXT,")
                    .append("logo TEXT,")
                    .append("title TEXT,")
                    .append("thumb TEXT );");
            db.execSQL(t_special.toString());
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    /**
     * Called only when the database file has no version yet, which means the first open after
     * install or after the file is removed.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /**
     * Drops all eight tables whatever oldVersion and newVersion are, then rebuilds them, so every
     * stored row is lost on each version increase.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        try {
            // Drop order does not matter because none of the tables declares a foreign key.
            database.execSQL("DROP TABLE  IF EXISTS t_config");
            database.execSQL("DROP TABLE  IF EXISTS t_download_info");
            database.execSQL("DROP TABLE  IF EXISTS t_apps");
            database.execSQL("DROP TABLE  IF EXISTS t_ad");
            database.execSQL("DROP TABLE  IF EXISTS t_mygame");
            database.execSQL("DROP TABLE  IF EXISTS t_user");
            database.execSQL("DROP TABLE  IF EXISTS t_notifiy");
            database.execSQL("DROP TABLE  IF EXISTS t_special");
        } catch (Exception e) {
        }
        // Runs after the try block, so the schema is rebuilt even when one of the drops throws.
        createTables(database);
    }
}
