/*
 * Creates the eight-column version table, from ID at 0 to linkageVersion at 7, and rebuilds it on
 * upgrade.
 */
package com.ixdavo.ifationhome.tool.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 版本表（version）。SqliteDatabaseMethod 按列的位置读取，所以列的顺序不能改：第0列是自增 ID。
 */
public class SqliteHelperVersion extends SQLiteOpenHelper {

    public SqliteHelperVersion(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Indices follow this order, for example houseVersion 2, gatewayDeviceVersion 3,
        // wifiDeviceVersion 4, houseId 5, sceneVersion 6.
        db.execSQL("create table if not exists version("
                + "ID integer primary key autoincrement,"
                + "accountId varchar(64),"
                + "houseVersion integer,"
                + "gatewayDeviceVersion integer,"
                + "wifiDeviceVersion integer,"
                + "houseId varchar(64),"
                + "sceneVersion integer,"
                + "linkageVersion integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops and recreates the table, discarding all stored version numbers.
        db.execSQL("drop table if exists version");
        onCreate(db);
    }
}
