package com.ixdavo.ifationhome.tool.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 房屋表的数据库管理：单例，按打开次数计数，最后一次关闭时才真正关闭数据库。
 */
public class DatabaseManageHouse {
    private AtomicInteger mOpenCounter = new AtomicInteger();
    private static DatabaseManageHouse instance;
    private static SqliteHelperHouse mDatabaseHelper;
    private SQLiteDatabase mDatabase;

    public static synchronized DatabaseManageHouse getInstance(SqliteHelperHouse helper) {
        if (instance == null) {
            instance = new DatabaseManageHouse();
        }
        // 后来的帮助类（新界面创建的）接替旧的，数据库文件是同一个
        if (instance.mOpenCounter.get() == 0) {
            mDatabaseHelper = helper;
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        if (mOpenCounter.incrementAndGet() == 1) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        if (mOpenCounter.get() > 0 && mOpenCounter.decrementAndGet() == 0) {
            mDatabase.close();
        }
    }
}
