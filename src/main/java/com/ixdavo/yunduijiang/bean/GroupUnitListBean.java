/*
 * One elevator-control unit, held as building and unit names plus three comma-separated strings;
 * the class is Serializable.
 */
package com.ixdavo.yunduijiang.bean;

import java.io.Serializable;

/**
 * 梯控的一个单元：楼栋、单元、设备和可去的楼层。
 */
public class GroupUnitListBean implements Serializable {
    private String buildingName;   //楼栋名
    private String unitName;   //单元名
    /**
     * None of the three comma-separated fields is split here. A caller that splits "a,b" gets two
     * entries, and nothing checks that the three lists have the same length or line up position by
     * position.
     */
    private String sipAccount;   //设备 SIP 账号，逗号分隔
    private String deviceNumList;   //设备编号，逗号分隔
    private String roomGroup;   //房号，逗号分隔

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getSipAccount() {
        return sipAccount;
    }

    public void setSipAccount(String sipAccount) {
        this.sipAccount = sipAccount;
    }

    public String getDeviceNumList() {
        return deviceNumList;
    }

    public void setDeviceNumList(String deviceNumList) {
        this.deviceNumList = deviceNumList;
    }

    public String getRoomGroup() {
        return roomGroup;
    }

    public void setRoomGroup(String roomGroup) {
        this.roomGroup = roomGroup;
    }
}
