/*
 * Adds no behaviour of its own; each instance passes its tag to the parent logger's constructor.
 */
package com.ixdavo.yunduijiang.utils;

/**
 * 带固定标签的日志，就是智能家居模块的 MyLogger。
 */
public class MyLogger extends com.ixdavo.ifationhome.tool.MyLogger {

    public MyLogger(String tag) {
        super(tag);
    }
}
