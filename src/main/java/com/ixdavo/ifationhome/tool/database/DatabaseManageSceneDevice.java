/*
 * Keeps one manager for the scene-device (sdevice) table, shared by every caller.
 */
package com.ixdavo.ifationhome.tool.database;

/**
 * 场景设备表的数据库管理：单例，打开/关闭计数见 CountedDatabaseManage。
 */
public class DatabaseManageSceneDevice extends CountedDatabaseManage {
    private static DatabaseManageSceneDevice instance;

    public static synchronized DatabaseManageSceneDevice getInstance(SqliteHelperSceneDevice helper) {
        if (instance == null) {
            instance = new DatabaseManageSceneDevice();
        }
        // The helper is offered on every call but adopted only while the database is closed.
        instance.takeHelper(helper);
        return instance;
    }
}
