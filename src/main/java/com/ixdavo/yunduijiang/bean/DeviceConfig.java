/*
 * Reply that holds a device configuration as one XML string plus a message; it has no success flag
 * and does not extend CommonBean.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 门口机配置(/api/device/getConfig)：sys 为配置 XML。
 */
public class DeviceConfig {
    private String sys;   //配置 XML
    private String msg;   //提示信息

    public String getSys() {
        return sys;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
