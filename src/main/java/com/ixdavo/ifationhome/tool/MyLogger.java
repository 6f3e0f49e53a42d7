/*
 * Wraps android.util.Log with one fixed tag given at construction; each method logs the message at
 * a different level.
 */
package com.ixdavo.ifationhome.tool;

import android.util.Log;

/**
 * 带标签的日志。
 */
public class MyLogger {
    private final String tag;

    public MyLogger(String tag) {
        this.tag = tag;
    }

    public void info(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.i(tag, String.valueOf(msg));
    }

    public void warning(String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void error(String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
