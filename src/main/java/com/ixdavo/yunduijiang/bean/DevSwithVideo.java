/*
 * Video-switch command with one onoff string on top of DevCmdBean; no fixed set of values is
 * enforced.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 切换视频(/wifi/video/set)。
 */
public class DevSwithVideo extends DevCmdBean {
    private String onoff;

    public String getOnoff() {
        return onoff;
    }

    public void setOnoff(String onoff) {
        this.onoff = onoff;
    }
}
