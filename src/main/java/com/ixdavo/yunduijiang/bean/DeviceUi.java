/*
 * Holds one text value for each settings section of the intercom screen, such as QR code, device
 * info, network, device list, SIP, other functions and access records. It also holds a left bar
 * layout value and a success flag with a message. Every field is a String and is returned exactly
 * as set, with no parsing or defaults beyond null.
 */
package com.ixdavo.yunduijiang.bean;

public class DeviceUi {
    private String setting_qrcode;      //二维码连接地址
    private String setting_info;        //设备信息
    private String setting_network;     //网络配置
    private String setting_device;      //设备列表
    private String setting_sip;         //SIP设置
    private String setting_other;       //其他功能
    private String setting_access;      //门禁记录
    /**
     * Stored as text; no format is checked here.
     */
    private String leftbar;             //对讲屏左边的格式
    /**
     * Unlike LoginInfoBean, which turns "1" into true, this getter returns the raw string. Callers
     * must compare it themselves, and it is null when never set.
     */
    private String isSuccess;           //是否获取成功
    /**
     * Returned unchanged, so it may be null or empty; callers showing it must handle both.
     */
    private String msg;                 //提示

    public String getSetting_qrcode() {
        return setting_qrcode;
    }

    public void setSetting_qrcode(String setting_qrcode) {
        this.setting_qrcode = setting_qrcode;
    }

    public String getSetting_info() {
        return setting_info;
    }

    public void setSetting_info(String setting_info) {
        this.setting_info = setting_info;
    }

    public String getSetting_network() {
        return setting_network;
    }

    public void setSetting_network(String setting_network) {
        this.setting_network = setting_network;
    }

    public String getSetting_device() {
        return setting_device;
    }

    public void setSetting_device(String setting_device) {
        this.setting_device = setting_device;
    }

    public String getSetting_sip() {
        return setting_sip;
    }

    public void setSetting_sip(String setting_sip) {
        this.setting_sip = setting_sip;
    }

    public String getSetting_other() {
        return setting_other;
    }

    public void setSetting_other(String setting_other) {
        this.setting_other = setting_other;
    }

    public String getSetting_access() {
        return setting_access;
    }

    public void setSetting_access(String setting_access) {
        this.setting_access = setting_access;
    }

    public String getLeftbar() {
        return leftbar;
    }

    public void setLeftbar(String leftbar) {
        this.leftbar = leftbar;
    }

    public String getIsSuccess() {
        return isSuccess;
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
}
