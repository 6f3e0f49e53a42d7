/*
 * Plain holder pairing a device group's display name with its integer ID, read and written only
 * through its getters and setters.
 */
package com.ixdavo.yunduijiang.bean;

public class DeviceGroupsListBean {
    private String deviceGroupName; //设备组名字
    private int deviceGroupId;      //设备组ID

    public String getDeviceGroupName() {
        return deviceGroupName;
    }

    public void setDeviceGroupName(String deviceGroupName) {
        this.deviceGroupName = deviceGroupName;
    }

    public int getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(int deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }
}
