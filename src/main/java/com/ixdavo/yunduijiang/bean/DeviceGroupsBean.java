package com.ixdavo.yunduijiang.bean;

import java.util.List;

/**
 * 设备组列表(/api/user/getDeviceGroup)。
 */
public class DeviceGroupsBean {
    private String isSuccess;   //是否成功 "1"/"0"
    private String msg;   //提示信息
    private List<DeviceGroupsListBean> deviceGroups;   //设备组

    /**
     * 服务器返回 "1" 为成功。
     */
    public boolean getIsSuccess() {
        return "1".equals(isSuccess);
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DeviceGroupsListBean> getDeviceGroups() {
        return deviceGroups;
    }

    public void setDeviceGroups(List<DeviceGroupsListBean> deviceGroups) {
        this.deviceGroups = deviceGroups;
    }
}
