package com.gardarel.community.utils;

/**
 * 社区界面的 Activity 栈（社区 BaseActivity 与云对讲 BaseActivity 都登记到这里），做法同云对讲的
 * AppManagerUtil，另成一栈：登录页据它关闭除自己以外的全部界面。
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
