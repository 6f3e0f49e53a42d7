/*
 * Creates the three-column devno table: ID at 0, deviceNum at 1, houseId at 2.
 */
package com.ixdavo.ifationhome.tool.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 设备编号表（devno）。SqliteDatabaseMethod 按列的位置读取，所以列的顺序不能改：第0列是自增 ID。
 */
public class SqliteHelperDeviceNo extends SQLiteOpenHelper {

    public SqliteHelperDeviceNo(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" makes a repeat call harmless when the table is already present.
        db.execSQL("create table if not exists devno("
                + "ID integer primary key autoincrement,"
                + "deviceNum integer,"
                + "houseId varchar(64))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops and recreates the table, discarding all its rows.
        db.execSQL("drop table if exists devno");
        onCreate(db);
    }
}
