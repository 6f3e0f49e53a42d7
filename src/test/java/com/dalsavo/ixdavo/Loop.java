package com.dalsavo.ixdavo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds (the tasks under test answer from background threads). */
public final class Loop {
    private Loop() {
    }

    public static <T> T until(Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            T v = value.call();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached");
    }

    /** Lets the tasks a test started finish inside that test, so none answers into the next one. */
    public static void settle() throws Exception {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 30000;
        // a handled reply can start another task, so the looper is run again until it has nothing left either
        while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the tasks the test started are still running");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
