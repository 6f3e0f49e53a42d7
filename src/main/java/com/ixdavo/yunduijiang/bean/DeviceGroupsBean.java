/*
 * Device-group reply that takes its success flag and message from CommonBean; the group list stays
 * null until set.
 */
package com.ixdavo.yunduijiang.bean;

import java.util.List;

/**
 * 设备组列表(/api/user/getDeviceGroup)。
 */
public class DeviceGroupsBean extends CommonBean {
    private List<DeviceGroupsListBean> deviceGroups;   //设备组

    public List<DeviceGroupsListBean> getDeviceGroups() {
        return deviceGroups;
    }

    public void setDeviceGroups(List<DeviceGroupsListBean> deviceGroups) {
        this.deviceGroups = deviceGroups;
    }
}
