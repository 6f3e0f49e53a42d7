/*
 * Holds one reply with zone, building and unit lists, an optional community list, and the raw
 * success flag and message. Unlike CommonBean it keeps isSuccess as a string, so callers must
 * compare it to "1" themselves.
 */
package com.ixdavo.yunduijiang.bean;

import java.util.List;

/**
 * 小区的分区、楼栋、单元列表(/api/common/communityInfo)。
 */
public class CommunityBean {
    private List<ZoneListBean> zoneList;
    private List<BuildingListBean> buildingList;
    private List<UnitListBean> unitList;
    private List<CommunityListBean> communityList;   //登录返回的小区列表
    private String isSuccess;
    private String msg;

    /**
     * Leaves every list and string null; the setters fill the fields afterwards.
     */
    public CommunityBean() {
    }

    /**
     * Sets every field except communityList, which stays null until setCommunityList is called.
     */
    public CommunityBean(List<ZoneListBean> zoneList, List<BuildingListBean> buildingList, List<UnitListBean> unitList, String isSuccess, String msg) {
        this.zoneList = zoneList;
        this.buildingList = buildingList;
        this.unitList = unitList;
        this.isSuccess = isSuccess;
        this.msg = msg;
    }

    public List<ZoneListBean> getZoneList() {
        return zoneList;
    }

    public void setZoneList(List<ZoneListBean> zoneList) {
        this.zoneList = zoneList;
    }

    public List<BuildingListBean> getBuildingList() {
        return buildingList;
    }

    public void setBuildingList(List<BuildingListBean> buildingList) {
        this.buildingList = buildingList;
    }

    public List<UnitListBean> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<UnitListBean> unitList) {
        this.unitList = unitList;
    }

    public List<CommunityListBean> getCommunityList() {
        return communityList;
    }

    public void setCommunityList(List<CommunityListBean> communityList) {
        this.communityList = communityList;
    }

    /**
     * Returns the raw string rather than a boolean; it is null when no flag was set.
     */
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
