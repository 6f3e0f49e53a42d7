/*
 * Reply that describes a door unit's wifi module: model, id, ip, mac, ssid, signal intensity,
 * proxy and version. All of these are strings and sit alongside the common DevCmdBean fields.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 门口机 wifi 模块信息(/wifi/info/get 的应答)。
 */
public class DevInfo extends DevCmdBean {
    private String model;
    /**
     * This id is separate from the inherited devId, and nothing here ties the two together.
     */
    private String id;
    private String ip;
    private String mac;
    private String ssid;
    /**
     * The intensity is a string, so any numeric comparison needs the caller to parse it, and that
     * parse can fail on null or non-numeric text.
     */
    private String intensity;
    private String proxy;
    private String version;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getIntensity() {
        return intensity;
    }

    public void setIntensity(String intensity) {
        this.intensity = intensity;
    }

    public String getProxy() {
        return proxy;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
