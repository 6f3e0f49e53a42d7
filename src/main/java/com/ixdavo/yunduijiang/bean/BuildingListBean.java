/*
 * Holds one building's id, display name and code; each getter returns what its setter last stored,
 * and every field is null until set.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 楼栋。
 */
public class BuildingListBean {
    /**
     * The three fields are independent strings, and nothing here checks that they agree or are
     * non-empty.
     */
    private String buildingId;
    private String buildingName;
    private String buildingCode;

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getBuildingCode() {
        return buildingCode;
    }

    public void setBuildingCode(String buildingCode) {
        this.buildingCode = buildingCode;
    }
}
