/*
 * Keeps one manager for the floor table, shared by every caller.
 */
package com.ixdavo.ifationhome.tool.database;

/**
 * 楼层表的数据库管理：单例，打开/关闭计数见 CountedDatabaseManage。
 */
public class DatabaseManagerFloor extends CountedDatabaseManage {
    private static DatabaseManagerFloor instance;

    public static synchronized DatabaseManagerFloor getInstance(SqliteHelperFloor helper) {
        if (instance == null) {
            instance = new DatabaseManagerFloor();
        }
        // The helper is offered on every call but adopted only while the database is closed.
        instance.takeHelper(helper);
        return instance;
    }
}
