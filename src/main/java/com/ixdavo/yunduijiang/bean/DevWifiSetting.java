/*
 * Router-setting command for a door unit. It holds the security mode, encryption, hotspot name and
 * password, and the device password, all as strings on top of DevCmdBean.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 门口机路由器设置(/wifi/router/set)。
 */
public class DevWifiSetting extends DevCmdBean {
    private String security;
    private String encrypt;
    private String wifiHot;
    private String wifiPsw;
    /**
     * DevLockTimeInfo also declares its own devPsw; the two classes do not share a parent field
     * for it.
     */
    private String devPsw;

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public String getWifiHot() {
        return wifiHot;
    }

    public void setWifiHot(String wifiHot) {
        this.wifiHot = wifiHot;
    }

    public String getWifiPsw() {
        return wifiPsw;
    }

    public void setWifiPsw(String wifiPsw) {
        this.wifiPsw = wifiPsw;
    }

    public String getDevPsw() {
        return devPsw;
    }

    public void setDevPsw(String devPsw) {
        this.devPsw = devPsw;
    }
}
