/*
 * Creates the six-column house table: ID 0, houseId 1, houseName 2, houseIcon 3, accountId 4,
 * defaultFlag 5.
 */
package com.ixdavo.ifationhome.tool.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 房屋表（house）。SqliteDatabaseMethod 按列的位置读取，所以列的顺序不能改：第0列是自增 ID。
 */
public class SqliteHelperHouse extends SQLiteOpenHelper {

    public SqliteHelperHouse(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" makes a repeat call harmless; SQLite does not enforce the varchar
        // lengths.
        db.execSQL("create table if not exists house("
                + "ID integer primary key autoincrement,"
                + "houseId varchar(64),"
                + "houseName varchar(64),"
                + "houseIcon varchar(64),"
                + "accountId varchar(64),"
                + "defaultFlag integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops and recreates the table, discarding all stored houses.
        db.execSQL("drop table if exists house");
        onCreate(db);
    }
}
