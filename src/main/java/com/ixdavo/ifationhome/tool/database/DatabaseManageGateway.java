/*
 * Keeps one manager for the gateway table, shared by every caller.
 */
package com.ixdavo.ifationhome.tool.database;

/**
 * 网关绑定表的数据库管理：单例，打开/关闭计数见 CountedDatabaseManage。
 */
public class DatabaseManageGateway extends CountedDatabaseManage {
    private static DatabaseManageGateway instance;

    public static synchronized DatabaseManageGateway getInstance(SqliteHelperGateway helper) {
        if (instance == null) {
            instance = new DatabaseManageGateway();
        }
        // The helper is offered on every call but adopted only while the database is closed.
        instance.takeHelper(helper);
        return instance;
    }
}
