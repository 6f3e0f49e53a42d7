package com.ixdavo.yunduijiang.bean;

/**
 * 修改门口机 ID 与 sip 设置(/wifi/exsip/set)。
 */
public class DevChangeId {
    private String devId;
    private String appId;
    private String newId;
    private String decPsw;
    private String sipSev;
    private String sipPsw;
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

    public String getNewId() {
        return newId;
    }

    public void setNewId(String newId) {
        this.newId = newId;
    }

    public String getDecPsw() {
        return decPsw;
    }

    public void setDecPsw(String decPsw) {
        this.decPsw = decPsw;
    }

    public String getSipSev() {
        return sipSev;
    }

    public void setSipSev(String sipSev) {
        this.sipSev = sipSev;
    }

    public String getSipPsw() {
        return sipPsw;
    }

    public void setSipPsw(String sipPsw) {
        this.sipPsw = sipPsw;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }
}
