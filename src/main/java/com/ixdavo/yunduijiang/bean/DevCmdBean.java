/*
 * Base class for several door-unit commands and replies. Subclasses add their own fields, while
 * the device id, app id and result code live here.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 门口机 wifi 指令/应答的公共字段：设备 id、app id 和设备返回的结果码 res。
 */
public class DevCmdBean {
    private String devId;
    private String appId;
    /**
     * The result is a string and stays null until it is set.
     */
    private String res;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }
}
