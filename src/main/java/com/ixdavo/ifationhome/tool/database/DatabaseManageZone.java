/*
 * Keeps one manager for the zone table, shared by every caller.
 */
package com.ixdavo.ifationhome.tool.database;

/**
 * 区域表的数据库管理：单例，打开/关闭计数见 CountedDatabaseManage。
 */
public class DatabaseManageZone extends CountedDatabaseManage {
    private static DatabaseManageZone instance;

    public static synchronized DatabaseManageZone getInstance(SqliteHelperZone helper) {
        if (instance == null) {
            instance = new DatabaseManageZone();
        }
        // The helper is offered on every call but adopted only while the database is closed.
        instance.takeHelper(helper);
        return instance;
    }
}
