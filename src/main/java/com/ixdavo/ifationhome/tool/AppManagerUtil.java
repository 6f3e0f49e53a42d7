package com.ixdavo.ifationhome.tool;

import android.app.Activity;

import java.util.Stack;

/**
 * 界面栈管理：BaseActivity 创建时加入、销毁时移除；退出登录时关闭全部界面。
 */
public class AppManagerUtil {
    private static Stack<Activity> activityStack;
    private static AppManagerUtil instance;

    private AppManagerUtil() {
    }

    public static AppManagerUtil getAppManager() {
        if (instance == null) {
            instance = new AppManagerUtil();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 从堆栈移除并结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null && activityStack != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        if (activityStack == null) {
            return;
        }
        for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 结束除指定类以外的所有Activity
     */
    public void finishAllActivityFiltrationActivity(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
            if (activity != null && !activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
