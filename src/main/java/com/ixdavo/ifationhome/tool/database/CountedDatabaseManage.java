/*
 * Reference-counts one SQLiteDatabase. The first openDatabase opens it through the current helper,
 * later opens share it, and only the close that brings the count back to zero really closes it. A
 * helper must be supplied through takeHelper before the first open.
 */
package com.ixdavo.ifationhome.tool.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 各表数据库管理(DatabaseManageXxx 单例)的公共部分：按打开次数计数，最后一次关闭时才真正关闭数据库。
 */
public abstract class CountedDatabaseManage {
    private AtomicInteger mOpenCounter = new AtomicInteger();
    private SQLiteOpenHelper mDatabaseHelper;
    private SQLiteDatabase mDatabase;

    /**
     * 由子类的 getInstance 调用：后来的帮助类（新界面创建的）接替旧的，数据库文件是同一个。
     */
    protected void takeHelper(SQLiteOpenHelper helper) {
        // While any caller holds the database open, a newly offered helper is ignored.
        if (mOpenCounter.get() == 0) {
            mDatabaseHelper = helper;
        }
    }

    public synchronized SQLiteDatabase openDatabase() {
        // For example, open then open gives a count of 2 with one real open. One close leaves 1
        // and the database stays open; the next close reaches 0 and closes it.
        if (mOpenCounter.incrementAndGet() == 1) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        // Requiring a positive count makes a surplus close do nothing instead of driving the count
        // negative.
        if (mOpenCounter.get() > 0 && mOpenCounter.decrementAndGet() == 0) {
            mDatabase.close();
        }
    }
}
