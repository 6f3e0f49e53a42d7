/*
 * Keeps one manager for the devno table, shared by every caller.
 */
package com.ixdavo.ifationhome.tool.database;

/**
 * 设备编号表的数据库管理：单例，打开/关闭计数见 CountedDatabaseManage。
 */
public class DatabaseManageDeviceNo extends CountedDatabaseManage {
    private static DatabaseManageDeviceNo instance;

    public static synchronized DatabaseManageDeviceNo getInstance(SqliteHelperDeviceNo helper) {
        if (instance == null) {
            instance = new DatabaseManageDeviceNo();
        }
        // The helper is offered on every call but adopted only while the database is closed.
        instance.takeHelper(helper);
        return instance;
    }
}
