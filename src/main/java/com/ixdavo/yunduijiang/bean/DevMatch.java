/*
 * Pairing request for a door unit, holding the app id, the device id, the wifi credentials with
 * their auth and encryption settings, the sip server and password, the previous device id and a
 * result string. It does not extend DevCmdBean, so its id field is named deviceId rather than
 * devId, and code that reads devId from the other commands does not apply to it.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 设置语音识别码(配对，/wifi/match/set)。
 */
public class DevMatch {
    private String appId;
    private String deviceId;
    private String ssid;
    private String ssidPwd;
    private String authmode;
    private String encryptType;
    private String devSipPwd;
    private String sipServer;
    /**
     * oldDevId sits beside deviceId, so one message can carry both the previous id and the current
     * id.
     */
    private String oldDevId;
    /**
     * res is declared here because this class has no DevCmdBean parent, and it stays null until
     * set.
     */
    private String res;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getSsidPwd() {
        return ssidPwd;
    }

    public void setSsidPwd(String ssidPwd) {
        this.ssidPwd = ssidPwd;
    }

    public String getAuthmode() {
        return authmode;
    }

    public void setAuthmode(String authmode) {
        this.authmode = authmode;
    }

    public String getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(String encryptType) {
        this.encryptType = encryptType;
    }

    public String getDevSipPwd() {
        return devSipPwd;
    }

    public void setDevSipPwd(String devSipPwd) {
        this.devSipPwd = devSipPwd;
    }

    public String getSipServer() {
        return sipServer;
    }

    public void setSipServer(String sipServer) {
        this.sipServer = sipServer;
    }

    public String getOldDevId() {
        return oldDevId;
    }

    public void setOldDevId(String oldDevId) {
        this.oldDevId = oldDevId;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }
}
