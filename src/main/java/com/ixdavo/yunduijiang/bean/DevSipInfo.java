package com.ixdavo.yunduijiang.bean;

/**
 * 门口机的 sip 信息(/wifi/exsip/get)。
 */
public class DevSipInfo {
    private String devId;
    private String appId;
    private String sipPsw;
    private String sipSev;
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

    public String getSipPsw() {
        return sipPsw;
    }

    public void setSipPsw(String sipPsw) {
        this.sipPsw = sipPsw;
    }

    public String getSipSev() {
        return sipSev;
    }

    public void setSipSev(String sipSev) {
        this.sipSev = sipSev;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }
}
