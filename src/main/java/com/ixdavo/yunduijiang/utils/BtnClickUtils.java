/*
 * Throttles clicks with one shared timestamp. Each call records the current time and returns true
 * only when more than the interval (500 ms by default) has passed since the previous call, from
 * any caller.
 */
package com.ixdavo.yunduijiang.utils;

public class BtnClickUtils {
    private static final int SPACE_TIME = 500;//自定义快速点击的时间间隔
    private static long lastClickTime;//上次点击的时间

    private BtnClickUtils() {
    }

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        return (timeD > SPACE_TIME) ? true : false;
    }

    /** The same, with the interval given in ms. */
    public static boolean isFastDoubleClick(int spaceTime) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        return timeD > spaceTime;
    }
}
