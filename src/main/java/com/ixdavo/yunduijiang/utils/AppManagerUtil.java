package com.ixdavo.yunduijiang.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 云对讲界面的 Activity 栈：打开时加入，关闭时移除，可以一次关闭全部或除某一个以外的全部。
 */
public class AppManagerUtil {
    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManagerUtil instance;
    /** 栈里的 Activity 个数 */
    public int count = 0;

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
        count = activityStack.size();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            count = activityStack.size();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
        count = 0;
    }

    public void finishAllActivityFiltrationActivity(Class<?> cls) {
        Stack<Activity> keep = new Stack<Activity>();
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity == null) {
                continue;
            }
            if (activity.getClass().equals(cls)) {
                keep.add(activity);
            } else if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack = keep;
        count = activityStack.size();
    }
}
