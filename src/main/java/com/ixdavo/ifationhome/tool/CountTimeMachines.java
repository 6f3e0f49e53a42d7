/*
 * Runs onTick on the main thread once a second. starTime schedules the shared Runnable one second
 * ahead, so the first tick comes after one second, not at once. Each run then reposts itself until
 * stopTime clears isRunning and removes any pending post.
 */
package com.ixdavo.ifationhome.tool;

import android.os.Handler;
import android.os.Looper;

/**
 * 每秒在主线程回调一次 onTick，starTime 开始，stopTime 停止。
 */
public abstract class CountTimeMachines {
    private static final long TICK = 1000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isRunning = false;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!isRunning) {
                return;
            }
            onTick();
            // Checked again because onTick may call stopTime; without this check the chain would
            // be reposted after being stopped.
            if (isRunning) {
                mHandler.postDelayed(this, TICK);
            }
        }
    };

    public abstract void onTick();

    public void starTime() {
        // Stopping first removes any pending post, so calling starTime twice keeps one chain of
        // ticks, not two.
        stopTime();
        isRunning = true;
        mHandler.postDelayed(mTick, TICK);
    }

    public void stopTime() {
        isRunning = false;
        mHandler.removeCallbacks(mTick);
    }
}
