/*
 * Keeps one manager for the version table, shared by every caller.
 */
package com.ixdavo.ifationhome.tool.database;

/**
 * 版本表的数据库管理：单例，打开/关闭计数见 CountedDatabaseManage。
 */
public class DatabaseManageVersion extends CountedDatabaseManage {
    private static DatabaseManageVersion instance;

    public static synchronized DatabaseManageVersion getInstance(SqliteHelperVersion helper) {
        if (instance == null) {
            instance = new DatabaseManageVersion();
        }
        // The helper is offered on every call but adopted only while the database is closed.
        instance.takeHelper(helper);
        return instance;
    }
}
