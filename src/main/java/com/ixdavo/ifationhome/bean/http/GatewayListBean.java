/*
 * Holds one gateway entry from a list response: identity and display fields, the account's role,
 * cloud connection fields, and four version counters. Only getters, setters and toString exist,
 * with no checks, so int fields read 0 and String fields read null when nothing has set them.
 */
package com.ixdavo.ifationhome.bean.http;

import java.io.Serializable;

public class GatewayListBean implements Serializable{
    /**
     * gatewayId : 45
     * gatewayName
     * gatewaySn
     * houseId : 0
     * defaultFlag : 0
     * isMasterAccount : 1 0-普通用户 1-管理员
     * deviceSecret
     * productKey
     * deviceName
     * iotDeviceName
     * houseVersion //家居列表版本
     * gatewayDeviceVersion //网关设备列表版本
     * wifiDeviceVersion //WIFI设备列表版本
     * sceneVersion //场景列表版本
     * udid //对讲ip
     */

    private int gatewayId;//uuid
    private String gatewayName;//网关名称
    private String gatewaySn;//网关MAC
    /**
     * houseId is an int here, while AddSceneWithExtraAttributes keeps houseId as a String, so
     * moving it there needs a conversion such as String.valueOf.
     */
    private int houseId;
    /**
     * defaultFlag and isMasterAccount are ints used as 0/1 flags; any other number is stored as
     * well, and 0 is also what an unset field reads.
     */
    private int defaultFlag;//1-默认家居
    private int isMasterAccount;//是否为家居成员0-普通用户 1-管理员
    /**
     * deviceSecret, productKey, deviceName and iotDeviceName are plain Strings, each set on its
     * own; this class enforces no link between them.
     */
    private String deviceSecret;//云直连
    private String productKey;//云直连
    private String deviceName;//云直连使用
    private String iotDeviceName;//云直连使用-解码使用
    /**
     * Each version counter starts at 0 and changes only through its setter; per the notes above,
     * they track the house, gateway device, Wi-Fi device and scene lists separately.
     */
    private int houseVersion;
    private int gatewayDeviceVersion;
    private int wifiDeviceVersion;
    private int sceneVersion;
    /**
     * udid is a String, so any address form is kept as text without validation.
     */
    private String udid;
    public int getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(int gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }

    public String getGatewaySn() {
        return gatewaySn;
    }

    public void setGatewaySn(String gatewaySn) {
        this.gatewaySn = gatewaySn;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public int getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(int defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public int getIsMasterAccount() {
        return isMasterAccount;
    }

    public void setIsMasterAccount(int isMasterAccount) {
        this.isMasterAccount = isMasterAccount;
    }

    public String getDeviceSecret() {
        return deviceSecret;
    }

    public void setDeviceSecret(String deviceSecret) {
        this.deviceSecret = deviceSecret;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getIotDeviceName() {
        return iotDeviceName;
    }

    public void setIotDeviceName(String iotDeviceName) {
        this.iotDeviceName = iotDeviceName;
    }

    public int getHouseVersion() {
        return houseVersion;
    }

    public void setHouseVersion(int houseVersion) {
        this.houseVersion = houseVersion;
    }

    public int getGatewayDeviceVersion() {
        return gatewayDeviceVersion;
    }

    public void setGatewayDeviceVersion(int gatewayDeviceVersion) {
        this.gatewayDeviceVersion = gatewayDeviceVersion;
    }

    public int getWifiDeviceVersion() {
        return wifiDeviceVersion;
    }

    public void setWifiDeviceVersion(int wifiDeviceVersion) {
        this.wifiDeviceVersion = wifiDeviceVersion;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public int getSceneVersion() {
        return sceneVersion;
    }

    public void setSceneVersion(int sceneVersion) {
        this.sceneVersion = sceneVersion;
    }

    @Override
    public String toString() {
        // Covers all fifteen fields in declaration order; ints print bare and Strings in quotes.
        return "GatewayListBean{" +
                "gatewayId=" + gatewayId +
                ", gatewayName='" + gatewayName + '\'' +
                ", gatewaySn='" + gatewaySn + '\'' +
                ", houseId=" + houseId +
                ", defaultFlag=" + defaultFlag +
                ", isMasterAccount=" + isMasterAccount +
                ", deviceSecret='" + deviceSecret + '\'' +
                ", productKey='" + productKey + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", iotDeviceName='" + iotDeviceName + '\'' +
                ", houseVersion=" + houseVersion +
                ", gatewayDeviceVersion=" + gatewayDeviceVersion +
                ", wifiDeviceVersion=" + wifiDeviceVersion +
                ", sceneVersion=" + sceneVersion +
                ", udid='" + udid + '\'' +
                '}';
    }
}
