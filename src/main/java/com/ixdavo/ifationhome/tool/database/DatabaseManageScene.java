/*
 * Keeps one manager for the scene table, shared by every caller.
 */
package com.ixdavo.ifationhome.tool.database;

/**
 * 场景表的数据库管理：单例，打开/关闭计数见 CountedDatabaseManage。
 */
public class DatabaseManageScene extends CountedDatabaseManage {
    private static DatabaseManageScene instance;

    public static synchronized DatabaseManageScene getInstance(SqliteHelperScene helper) {
        if (instance == null) {
            instance = new DatabaseManageScene();
        }
        // The helper is offered on every call but adopted only while the database is closed.
        instance.takeHelper(helper);
        return instance;
    }
}
