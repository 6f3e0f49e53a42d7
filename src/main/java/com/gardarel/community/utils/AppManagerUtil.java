package com.gardarel.community.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 界面堆栈管理：登记打开的界面，需要时只留下指定界面、关闭其余
 */
public class AppManagerUtil {

	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManagerUtil instance;

	private AppManagerUtil() {
	}

	public static AppManagerUtil getAppManager() {
		if (instance == null) {
			instance = new AppManagerUtil();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	// 关闭除cls以外的所有界面
	public void finishAllActivityFiltrationActivity(Class<?> cls) {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity != null && !activity.getClass().equals(cls)) {
				activity.finish();
				activityStack.remove(activity);
			}
		}
	}
}
