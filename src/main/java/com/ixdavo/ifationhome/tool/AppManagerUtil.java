/*
 * Keeps a separate Activity stack for the smart-home screens by extending the intercom stack
 * manager; getAppManager creates the single instance on its first call and returns it afterwards.
 */
package com.ixdavo.ifationhome.tool;

/**
 * 智能家居界面的 Activity 栈：BaseActivity 创建时加入、销毁时移除；退出登录、解绑时关闭全部智能家居界面，
 * 社区主界面留在栈外不受影响。做法同云对讲的 AppManagerUtil，另成一栈。
 */
public class AppManagerUtil extends com.ixdavo.yunduijiang.utils.AppManagerUtil {
    private static AppManagerUtil instance;

    private AppManagerUtil() {
    }

    public static AppManagerUtil getAppManager() {
        if (instance == null) {
            instance = new AppManagerUtil();
        }
        return instance;
    }
}
