/*
 * Creates the 13-column linkage table, from ID at 0 to isEnable at 12, and rebuilds it on upgrade.
 */
package com.ixdavo.ifationhome.tool.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 联动表（linkage）。SqliteDatabaseMethod 按列的位置读取，所以列的顺序不能改：第0列是自增 ID。
 */
public class SqliteHelperLinkage extends SQLiteOpenHelper {

    public SqliteHelperLinkage(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Indices follow this order, for example linkageNum 5, linkageType 6, linkageCondition 7,
        // linkageTask 8, linkageConditionIds 9, linkageTaskIds 10, houseId 11. The text columns
        // have no length declared.
        db.execSQL("create table if not exists linkage("
                + "ID integer primary key autoincrement,"
                + "linkageId varchar(64),"
                + "linkageName varchar(64),"
                + "imgType varchar(64),"
                + "description varchar(256),"
                + "linkageNum integer,"
                + "linkageType integer,"
                + "linkageCondition text,"
                + "linkageTask text,"
                + "linkageConditionIds text,"
                + "linkageTaskIds text,"
                + "houseId varchar(64),"
                + "isEnable integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops and recreates the table, discarding all stored linkages.
        db.execSQL("drop table if exists linkage");
        onCreate(db);
    }
}
