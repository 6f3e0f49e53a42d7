package com.ixdavo.yunduijiang.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 每秒在主线程调用一次 onTick，starTime 开始，stopTime 停止。
 */
public abstract class CountTimeMachines {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running) {
                onTick();
                handler.postDelayed(this, 1000);
            }
        }
    };

    public abstract void onTick();

    public void starTime() {
        stopTime();
        running = true;
        handler.postDelayed(tick, 1000);
    }

    public void stopTime() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
