/*
 * Creates the 27-column device table, from ID at index 0 to code at index 26, and rebuilds it on
 * upgrade.
 */
package com.ixdavo.ifationhome.tool.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 设备表（device）。SqliteDatabaseMethod 按列的位置读取，所以列的顺序不能改：第0列是自增 ID。
 */
public class SqliteHelperDevice extends SQLiteOpenHelper {

    /**
     * The caller chooses the database file name and version; raising the version makes the next
     * open run onUpgrade.
     */
    public SqliteHelperDevice(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column indices follow this order, for example deviceId 1, deviceNum 7, deviceChannel 11,
        // extraAttributesJson 14, houseId 20 and code 26. Inserting a column shifts every later
        // index. SQLite does not enforce the varchar lengths.
        db.execSQL("create table if not exists device("
                + "ID integer primary key autoincrement,"
                + "deviceId varchar(64),"
                + "zoneId varchar(64),"
                + "floorId varchar(64),"
                + "deviceName varchar(64),"
                + "deviceType varchar(64),"
                + "deviceTypeDesc varchar(64),"
                + "deviceNum integer,"
                + "imgType varchar(64),"
                + "description varchar(256),"
                + "deviceSn varchar(64),"
                + "deviceChannel integer,"
                + "floorName varchar(64),"
                + "zoneName varchar(64),"
                + "extraAttributesJson text,"
                + "isShow integer,"
                + "isSecurity integer,"
                + "deviceParentId varchar(64),"
                + "linkageId varchar(64),"
                + "bindType integer,"
                + "houseId varchar(64),"
                + "isWifiDevice varchar(8),"
                + "parentDeviceNum integer,"
                + "parentDeviceChannel integer,"
                + "linkageDeviceNum integer,"
                + "linkageDeviceChannel integer,"
                + "code integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase drops the table and recreates it empty, so all stored device rows
        // are lost, not migrated.
        db.execSQL("drop table if exists device");
        onCreate(db);
    }
}
