package com.ixdavo.ifationhome.tool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 共用线程池
 */
public class ThreadPoolUtils {
    private static ThreadPoolUtils instance;
    private final ExecutorService mPool = Executors.newFixedThreadPool(5);

    private ThreadPoolUtils() {
    }

    public static synchronized ThreadPoolUtils getInstance() {
        if (instance == null) {
            instance = new ThreadPoolUtils();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        mPool.execute(runnable);
    }
}
