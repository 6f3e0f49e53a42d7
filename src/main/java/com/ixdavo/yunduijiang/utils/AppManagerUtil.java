/*
 * Keeps one process-wide list of open activities: callers add an activity when it opens and remove
 * it when it closes, and count is recomputed after every change. The finish methods loop over a
 * copy of the list, so changes made to it during the loop cannot break the iteration.
 */
package com.ixdavo.yunduijiang.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 云对讲界面的 Activity 栈：打开时加入，关闭时移除，可以一次关闭全部或除某一个以外的全部。
 * 社区（com.gardarel.community.utils）和智能家居（com.ixdavo.ifationhome.tool）的 AppManagerUtil
 * 沿用这里的做法，但各有各的栈：各模块的 finishAllActivity 只关本模块登记的界面。
 */
public class AppManagerUtil {
    private static AppManagerUtil instance;
    private Stack<Activity> activityStack = new Stack<Activity>();
    /** 栈里的 Activity 个数 */
    public int count = 0;

    /**
     * Protected, so subclasses can extend the class; other callers reach the shared object through
     * getAppManager.
     */
    protected AppManagerUtil() {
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

    public void removeActivity(Activity activity) {
        // Stack.remove drops only the first matching entry, so an activity that was added twice is
        // still listed once afterwards.
        activityStack.remove(activity);
        count = activityStack.size();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            removeActivity(activity);
            // finish is skipped when the activity is already finishing, so calling this from the
            // activity's own closing path does not finish it twice.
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
        // The stack is emptied whether or not each finish call ran; null entries are skipped and
        // dropped as well.
        activityStack.clear();
        count = 0;
    }

    public void finishAllActivityFiltrationActivity(Class<?> cls) {
        Stack<Activity> keep = new Stack<Activity>();
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity == null) {
                continue;
            }
            // The match is on the exact class, so a subclass of cls is finished; every kept
            // instance of cls stays, e.g. two open instances of cls both survive.
            if (activity.getClass().equals(cls)) {
                keep.add(activity);
            } else if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The stack is replaced by the kept list, so finished and null entries leave it at once.
        activityStack = keep;
        count = activityStack.size();
    }
}
