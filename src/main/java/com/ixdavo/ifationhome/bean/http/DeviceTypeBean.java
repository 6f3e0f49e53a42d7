/*
 * Describes one device category offered when adding a device: its name, icon, type and list of
 * sub-types. The class is Serializable, so serializing it also writes out the sub list. That works
 * only if DeviceTypeSubBean is Serializable as well.
 */
package com.ixdavo.ifationhome.bean.http;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 添加设备时的设备大类（来自 assets 的设备类型表）：名称、图标、类型及其子类列表。
 */
public class DeviceTypeBean implements Serializable {
    //设备名称
    private String deviceName;
    //图标
    private String deviceIcon;
    //设备类型
    private String deviceType;
    //子类
    private ArrayList<DeviceTypeSubBean> deviceSubList = new ArrayList<>();

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Returns the live list, so adding to it changes this bean. The list starts empty rather than
     * null, but setDeviceSubList can replace it with null.
     */
    public ArrayList<DeviceTypeSubBean> getDeviceSubList() {
        return deviceSubList;
    }

    public void setDeviceSubList(ArrayList<DeviceTypeSubBean> deviceSubList) {
        this.deviceSubList = deviceSubList;
    }

    @Override
    public String toString() {
        return "DeviceTypeBean{" +
                "deviceName='" + deviceName + '\'' +
                ", deviceIcon='" + deviceIcon + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceSubList=" + deviceSubList +
                '}';
    }
}
