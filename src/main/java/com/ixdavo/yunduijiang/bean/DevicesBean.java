/*
 * One door unit in a key list: its name, online flag, sip account, device number, building and
 * unit codes, and room number.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 一台门口机(我的钥匙列表里的一项)。
 */
public class DevicesBean {
    private String deviceName;   //设备名称
    /**
     * The online status is a string rather than a boolean, and it is null when no value was set.
     */
    private String onlineStatus;   //在线状态 "1" 在线
    private String sipAccount;   //设备 SIP 账号
    private String deviceNum;   //设备编号
    /**
     * The building and unit codes are strings that are stored as given.
     */
    private String buildingCode;   //楼栋编码
    private String unitCode;   //单元编码
    /**
     * The room number is an int, unlike the string room numbers in HouseListBean and
     * UserHouseIdBean. It therefore cannot keep leading zeros, and an unset value reads as 0,
     * which cannot be told apart from a real 0.
     */
    private int roomNum;   //房号

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getSipAccount() {
        return sipAccount;
    }

    public void setSipAccount(String sipAccount) {
        this.sipAccount = sipAccount;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getBuildingCode() {
        return buildingCode;
    }

    public void setBuildingCode(String buildingCode) {
        this.buildingCode = buildingCode;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }
}
