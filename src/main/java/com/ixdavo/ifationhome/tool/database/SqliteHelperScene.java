/*
 * Creates the nine-column scene table, from ID at 0 to isConfig at 8, and rebuilds it on upgrade.
 */
package com.ixdavo.ifationhome.tool.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 场景表（scene）。SqliteDatabaseMethod 按列的位置读取，所以列的顺序不能改：第0列是自增 ID。
 */
public class SqliteHelperScene extends SQLiteOpenHelper {

    public SqliteHelperScene(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Indices follow this order, for example sceneId 1, colorType 4, sceneNum 6, houseId 7.
        // SQLite does not enforce the varchar lengths.
        db.execSQL("create table if not exists scene("
                + "ID integer primary key autoincrement,"
                + "sceneId varchar(64),"
                + "sceneName varchar(64),"
                + "imgType varchar(64),"
                + "colorType varchar(64),"
                + "description varchar(256),"
                + "sceneNum integer,"
                + "houseId varchar(64),"
                + "isConfig integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops and recreates the table, discarding all stored scenes.
        db.execSQL("drop table if exists scene");
        onCreate(db);
    }
}
