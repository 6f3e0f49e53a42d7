/*
 * Creates the five-column floor table: ID 0, floorId 1, floorName 2, houseId 3, floorIcon 4.
 */
package com.ixdavo.ifationhome.tool.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 楼层表（floor）。SqliteDatabaseMethod 按列的位置读取，所以列的顺序不能改：第0列是自增 ID。
 */
public class SqliteHelperFloor extends SQLiteOpenHelper {

    public SqliteHelperFloor(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" makes a repeat call harmless when the table is already present.
        db.execSQL("create table if not exists floor("
                + "ID integer primary key autoincrement,"
                + "floorId varchar(64),"
                + "floorName varchar(64),"
                + "houseId varchar(64),"
                + "floorIcon varchar(64))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops and recreates the table, discarding all stored floors.
        db.execSQL("drop table if exists floor");
        onCreate(db);
    }
}
