/*
 * Key-list reply holding the CommonBean flag and message plus a DevicesBean list that is null
 * until set.
 */
package com.ixdavo.yunduijiang.bean;

import java.util.List;

/**
 * 我的钥匙(/api/user/myKey)：可开的门口机列表。
 */
public class MyKeyBean extends CommonBean {
    private List<DevicesBean> devices;   //设备列表

    public List<DevicesBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DevicesBean> devices) {
        this.devices = devices;
    }
}
