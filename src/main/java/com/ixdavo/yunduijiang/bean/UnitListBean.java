/*
 * Holds one unit's id, name and code in the same layout as BuildingListBean, and CommunityBean
 * keeps a list of these.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 单元。
 */
public class UnitListBean {
    /**
     * Each field is a plain string, with no check for null or empty values.
     */
    private String unitId;
    private String unitName;
    private String unitCode;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }
}
