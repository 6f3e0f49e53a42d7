/*
 * Holds ten connection settings, nine as strings and the port as an int, set and read one at a
 * time through paired accessors. Nothing is checked or derived, and no field depends on another.
 */
package com.ixdavo.ifationhome.bean.tcp;

public class IotInit {
    private String appPath;
    private String productKey;
    private String localDevName;
    private String localDevSecret;
    /**
     * Held as text, not a boolean, so this class accepts any string; what counts as true is up to
     * the code that reads it.
     */
    private String sdkIsGateWay;
    private String devSn;
    private String localIp;
    private String sdkType;
    /**
     * Kept separate from iotPort; nothing here joins the two into one address.
     */
    private String iotUrl;
    /**
     * Defaults to 0 until setIotPort runs, and an int cannot be null, so an unset port cannot be
     * told apart from a port set to 0.
     */
    private int iotPort;

    public String getAppPath() {
        return appPath;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getLocalDevName() {
        return localDevName;
    }

    public void setLocalDevName(String localDevName) {
        this.localDevName = localDevName;
    }

    public String getLocalDevSecret() {
        return localDevSecret;
    }

    public void setLocalDevSecret(String localDevSecret) {
        this.localDevSecret = localDevSecret;
    }

    public String getSdkIsGateWay() {
        return sdkIsGateWay;
    }

    public void setSdkIsGateWay(String sdkIsGateWay) {
        this.sdkIsGateWay = sdkIsGateWay;
    }

    public String getDevSn() {
        return devSn;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public String getSdkType() {
        return sdkType;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public String getIotUrl() {
        return iotUrl;
    }

    public void setIotUrl(String iotUrl) {
        this.iotUrl = iotUrl;
    }

    public int getIotPort() {
        return iotPort;
    }

    public void setIotPort(int iotPort) {
        this.iotPort = iotPort;
    }
}
