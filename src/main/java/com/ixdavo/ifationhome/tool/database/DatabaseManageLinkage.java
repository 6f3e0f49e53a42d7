/*
 * Keeps one manager for the linkage table, shared by every caller.
 */
package com.ixdavo.ifationhome.tool.database;

/**
 * 联动表的数据库管理：单例，打开/关闭计数见 CountedDatabaseManage。
 */
public class DatabaseManageLinkage extends CountedDatabaseManage {
    private static DatabaseManageLinkage instance;

    public static synchronized DatabaseManageLinkage getInstance(SqliteHelperLinkage helper) {
        if (instance == null) {
            instance = new DatabaseManageLinkage();
        }
        // The helper is offered on every call but adopted only while the database is closed.
        instance.takeHelper(helper);
        return instance;
    }
}
