/*
 * Describes a device subtype entry: display name, icon, parent category, subtype code, added-count
 * text, a numeric type, and a list of child entries of the same class, so entries can nest. It
 * extends DeviceTypeBean and overrides the name, icon and type accessors to use its own fields, so
 * on instances of this class those calls never reach the parent's versions.
 */
package com.ixdavo.ifationhome.bean.http;

import java.util.ArrayList;
import java.util.List;

public class DeviceTypeSubBean extends DeviceTypeBean {

    //设备名称
    private String deviceName;
    //图标
    private String deviceIcon;
    //所属分类
    private String deviceType;
    //所选二级分类
    private String deviceSubType;
    //设备数
    private String deviceAddDesc;
    private int devType;
    /**
     * Starts empty. A child can hold its own children and toString recurses through them, so the
     * nesting must not loop back to an ancestor.
     */
    private List<DeviceTypeSubBean> mBean = new ArrayList<>();

    /**
     * Sets only the name; deviceSubType and the other fields stay null or 0 until set.
     */
    public DeviceTypeSubBean(String deviceName) {
        super();
        this.deviceName = deviceName;
    }

    /**
     * The subtype comes first and the name second, the reverse of the field order, so swapping
     * them at a call site compiles but stores each value in the other field.
     */
    public DeviceTypeSubBean(String deviceSubType, String deviceName) {
        super();
        this.deviceSubType = deviceSubType;
        this.deviceName = deviceName;
    }

    public DeviceTypeSubBean() {
        super();
    }


    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public String getDeviceIcon() {
        return deviceIcon;
    }

    @Override
    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public String getDeviceSubType() {
        return deviceSubType;
    }

    public void setDeviceSubType(String deviceSubType) {
        this.deviceSubType = deviceSubType;
    }

    @Override
    public String getDeviceType() {
        return deviceType;
    }

    @Override
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceAddDesc() {
        return deviceAddDesc;
    }

    public void setDeviceAddDesc(String deviceAddDesc) {
        this.deviceAddDesc = deviceAddDesc;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public List<DeviceTypeSubBean> getmBean() {
        return mBean;
    }

    public void setmBean(List<DeviceTypeSubBean> mBean) {
        this.mBean = mBean;
    }

    @Override
    public String toString() {
        return "DeviceTypeSubBean{" +
                "deviceName='" + deviceName + '\'' +
                ", deviceIcon='" + deviceIcon + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceSubType='" + deviceSubType + '\'' +
                ", deviceAddDesc='" + deviceAddDesc + '\'' +
                ", devType=" + devType +
                ", mBean=" + mBean +
                '}';
    }
}
