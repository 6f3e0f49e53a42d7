/*
 * Keeps one manager for the device table, shared by every caller.
 */
package com.ixdavo.ifationhome.tool.database;

/**
 * 设备表的数据库管理：单例，打开/关闭计数见 CountedDatabaseManage。
 */
public class DatabaseManageDevice extends CountedDatabaseManage {
    private static DatabaseManageDevice instance;

    public static synchronized DatabaseManageDevice getInstance(SqliteHelperDevice helper) {
        if (instance == null) {
            instance = new DatabaseManageDevice();
        }
        // The helper is offered on every call but adopted only while the database is closed.
        instance.takeHelper(helper);
        return instance;
    }
}
