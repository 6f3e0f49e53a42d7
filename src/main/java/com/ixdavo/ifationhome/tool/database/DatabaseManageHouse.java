/*
 * Keeps one manager for the house table, shared by every caller.
 */
package com.ixdavo.ifationhome.tool.database;

/**
 * 房屋表的数据库管理：单例，打开/关闭计数见 CountedDatabaseManage。
 */
public class DatabaseManageHouse extends CountedDatabaseManage {
    private static DatabaseManageHouse instance;

    public static synchronized DatabaseManageHouse getInstance(SqliteHelperHouse helper) {
        if (instance == null) {
            instance = new DatabaseManageHouse();
        }
        // The helper is offered on every call but adopted only while the database is closed.
        instance.takeHelper(helper);
        return instance;
    }
}
