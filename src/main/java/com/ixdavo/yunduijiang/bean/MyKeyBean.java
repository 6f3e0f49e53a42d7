package com.ixdavo.yunduijiang.bean;

import java.util.List;

/**
 * 我的钥匙(/api/user/myKey)：可开的门口机列表。
 */
public class MyKeyBean {
    private String isSuccess;   //是否成功 "1"/"0"
    private String msg;   //提示信息
    private List<DevicesBean> devices;   //设备列表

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

    public List<DevicesBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DevicesBean> devices) {
        this.devices = devices;
    }
}
