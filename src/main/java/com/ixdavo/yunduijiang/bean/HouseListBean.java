/*
 * One of a user's houses, held as building name, unit name and room number, all strings; the class
 * is Serializable, and UserInfoBean holds a list of these.
 */
package com.ixdavo.yunduijiang.bean;

import java.io.Serializable;

/**
 * 用户的一套房屋。
 */
public class HouseListBean implements Serializable {
    private String buildingName;   //楼栋名
    private String unitName;   //单元名
    /**
     * The room number is a string, unlike the int room number in DevicesBean.
     */
    private String roomNum;   //房号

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

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }
}
