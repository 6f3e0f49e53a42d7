/*
 * Creates the ten-column sdevice table, from ID at 0 to deviceType at 9, and rebuilds it on
 * upgrade.
 */
package com.ixdavo.ifationhome.tool.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 场景设备表（sdevice）。SqliteDatabaseMethod 按列的位置读取，所以列的顺序不能改：第0列是自增 ID。
 */
public class SqliteHelperSceneDevice extends SQLiteOpenHelper {

    public SqliteHelperSceneDevice(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The order differs from the device table: here deviceChannel is 5, houseId 6, deviceNum
        // 7, deviceName 8, while the device table puts deviceChannel at 11.
        db.execSQL("create table if not exists sdevice("
                + "ID integer primary key autoincrement,"
                + "deviceId varchar(64),"
                + "sceneId varchar(64),"
                + "deviceStatus varchar(64),"
                + "extraAttributesJson text,"
                + "deviceChannel integer,"
                + "houseId varchar(64),"
                + "deviceNum integer,"
                + "deviceName varchar(64),"
                + "deviceType varchar(64))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops and recreates the table, discarding all stored scene devices.
        db.execSQL("drop table if exists sdevice");
        onCreate(db);
    }
}
