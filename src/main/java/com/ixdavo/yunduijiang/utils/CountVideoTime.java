/*
 * Runs one app-wide seconds counter that, while running, writes the elapsed time as mm:ss into a
 * given TextView once per second through a Handler. starTime points the counter at a view and
 * starts ticking; stopTime detaches the view and resets the count to zero.
 */
package com.ixdavo.yunduijiang.utils;

import android.os.Handler;
import android.widget.TextView;

import java.util.Locale;

public class CountVideoTime {
    private static int cnt = 0;
    private static int DELAY = 1000;
    private static int min, second;
    private static TextView mtv;
    private static boolean isRuning;

    static Handler printHandler = new Handler();

    static Runnable printStuff = new Runnable() {
        public void run() {
            if (isRuning) {
                getStringTime(cnt++);
                printHandler.postDelayed(this, DELAY);
            }
        }
    };

    public static void starTime(TextView tv) {
        mtv = tv;
        isRuning = true;
        if (printStuff != null)
            printHandler.removeCallbacks(printStuff);
        printHandler.postDelayed(printStuff, 0);
    }

    public static void stopTime() {
        if (printHandler != null) {
            mtv=null;
            cnt = 0;
            isRuning = false;
            printHandler.removeCallbacks(printStuff);
        }
    }

    private static void getStringTime(int cnt) {
        // Hours are dropped: cnt 3725 gives 3725 % 3600 = 125, so min is 2 and second is 5, shown
        // as 02:05.
        min = cnt % 3600 / 60;
        second = cnt % 60;
        if (mtv != null) {
            mtv.setText(String.format(Locale.CHINA, "%02d:%02d", min, second));
        }
    }

    public static String getDate() {
        return String.format(Locale.CHINA, "%02d:%02d", min, second);
    }
}
