/*
 * One cached pool for the whole process: getInstance creates it once under a lock, and addTask
 * runs each job on an idle thread or on a new one.
 */
package com.ixdavo.yunduijiang.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 共用的后台线程池：addTask 交给池里的线程执行。
 */
public class ThreadPoolUtils {
    private static ThreadPoolUtils instance;
    /**
     * A cached pool keeps idle threads for a while and has no size limit, so each long-running
     * task holds a thread of its own.
     */
    private final ExecutorService mPool = Executors.newCachedThreadPool();

    private ThreadPoolUtils() {
    }

    public static synchronized ThreadPoolUtils getInstance() {
        if (instance == null) {
            instance = new ThreadPoolUtils();
        }
        return instance;
    }

    public void addTask(Runnable runnable) {
        mPool.execute(runnable);
    }
}
