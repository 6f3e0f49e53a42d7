/*
 * Shows text in one shared, centered Toast that is reused between calls. A main-thread Handler
 * cancels it after a custom duration. Each call first drops any pending cancel, so an older timer
 * cannot hide newer text.
 */
package com.ixdavo.ifationhome.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 居中显示的提示，只保留一个 Toast，duration 为显示的毫秒数（到时取消）。
 */
public class ToolToast {
    private static Toast mToast;
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private static Runnable mCancel = new Runnable() {
        @Override
        public void run() {
            if (mToast != null) {
                mToast.cancel();
            }
        }
    };

    public static void showToast(Context context, String text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        mHandler.removeCallbacks(mCancel);
        if (mToast == null) {
            // Built from the application context so the cached static Toast keeps no Activity.
            mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        // Only 0 maps to LENGTH_SHORT; any other value, including a millisecond count, is shown as
        // LENGTH_LONG.
        mToast.setDuration(duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
        // Toast.LENGTH_SHORT/LONG (0/1) 按系统时长显示
        if (duration > Toast.LENGTH_LONG) {
            // For example, duration 3000 is shown as LENGTH_LONG and cancelled after 3000 ms. A
            // negative duration is shown as LENGTH_LONG with no cancel.
            mHandler.postDelayed(mCancel, duration);
        }
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId), duration);
    }
}
