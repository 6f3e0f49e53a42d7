/*
 * Creates the four-column gateway table: ID 0, accountId 1, udid 2, isMatch 3.
 */
package com.ixdavo.ifationhome.tool.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 网关绑定表（gateway）。SqliteDatabaseMethod 按列的位置读取，所以列的顺序不能改：第0列是自增 ID。
 */
public class SqliteHelperGateway extends SQLiteOpenHelper {

    public SqliteHelperGateway(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // isMatch is an integer column, since SQLite has no separate boolean type.
        db.execSQL("create table if not exists gateway("
                + "ID integer primary key autoincrement,"
                + "accountId varchar(64),"
                + "udid varchar(64),"
                + "isMatch integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops and recreates the table, discarding all stored bindings.
        db.execSQL("drop table if exists gateway");
        onCreate(db);
    }
}
