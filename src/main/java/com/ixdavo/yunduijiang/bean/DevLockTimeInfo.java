/*
 * Carries a door unit's misc settings: the current and new unlock times, the call limit, the video
 * definition and the device password, all as strings.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 开锁时间、免打扰、视频清晰度(/wifi/misc/get、/wifi/misc/set)。
 */
public class DevLockTimeInfo extends DevCmdBean {
    private String time;
    /**
     * time and newTime are independent fields, and nothing copies one into the other.
     */
    private String newTime;
    private String callLimit;
    private String videoDef;
    /**
     * The device password is a plain string here, with no check on it.
     */
    private String devPsw;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNewTime() {
        return newTime;
    }

    public void setNewTime(String newTime) {
        this.newTime = newTime;
    }

    public String getCallLimit() {
        return callLimit;
    }

    public void setCallLimit(String callLimit) {
        this.callLimit = callLimit;
    }

    public String getVideoDef() {
        return videoDef;
    }

    public void setVideoDef(String videoDef) {
        this.videoDef = videoDef;
    }

    public String getDevPsw() {
        return devPsw;
    }

    public void setDevPsw(String devPsw) {
        this.devPsw = devPsw;
    }
}
