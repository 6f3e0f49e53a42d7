/*
 * Creates the eight-column zone table, from ID at 0 to houseId at 7, and rebuilds it on upgrade.
 */
package com.ixdavo.ifationhome.tool.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 区域表（zone）。SqliteDatabaseMethod 按列的位置读取，所以列的顺序不能改：第0列是自增 ID。
 */
public class SqliteHelperZone extends SQLiteOpenHelper {

    public SqliteHelperZone(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Indices follow this order, for example zoneName 2, isPublic 4, floorId 5, description 6.
        // SQLite does not enforce the varchar lengths.
        db.execSQL("create table if not exists zone("
                + "ID integer primary key autoincrement,"
                + "zoneId varchar(64),"
                + "zoneName varchar(64),"
                + "imgType varchar(64),"
                + "isPublic integer,"
                + "floorId varchar(64),"
                + "description varchar(256),"
                + "houseId varchar(64))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops and recreates the table, discarding all stored zones.
        db.execSQL("drop table if exists zone");
        onCreate(db);
    }
}
