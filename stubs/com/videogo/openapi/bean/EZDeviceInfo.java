// Stand-in for the EZVIZ open SDK's EZDeviceInfo (com.videogo.openapi.bean): a camera of an account,
// as EZOpenSDK.getDeviceList hands it (only the members the code calls; a new camera is named by its
// serial).
package com.videogo.openapi.bean;

public class EZDeviceInfo {

    private String deviceSerial;
    private String deviceName;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
