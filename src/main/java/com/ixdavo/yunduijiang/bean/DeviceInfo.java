/*
 * Flat description of one door unit and where it sits. Community, building and unit each have an
 * id, a name and a code, and the zone has only an id and a name. The record then holds the device
 * name, the sip account and password, and a GPS address. Every value is a string, and nothing
 * checks that the ids, names and codes agree with each other or with the lists in CommunityBean.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 扫码得到的门口机信息(/api/device/info 的 deviceMap)。
 */
public class DeviceInfo {
    private String communityId;
    private String communityName;
    private String communityCode;
    /**
     * The zone has no code field, unlike the community, building and unit.
     */
    private String zoneId;
    private String zoneName;
    /**
     * The building and unit fields mirror BuildingListBean and UnitListBean, so matching entries
     * from those lists can be copied across field by field.
     */
    private String buildingId;
    private String buildingName;
    private String buildingCode;
    private String unitId;
    private String unitName;
    private String unitCode;
    private String deviceName;
    /**
     * The sip account and password are stored as plain fields, with no encoding or masking applied
     * here.
     */
    private String sipAccount;
    private String sipPassword;
    /**
     * The GPS address is free text, and nothing here parses it into coordinates.
     */
    private String gpsAddress;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCommunityCode() {
        return communityCode;
    }

    public void setCommunityCode(String communityCode) {
        this.communityCode = communityCode;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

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

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getSipAccount() {
        return sipAccount;
    }

    public void setSipAccount(String sipAccount) {
        this.sipAccount = sipAccount;
    }

    public String getSipPassword() {
        return sipPassword;
    }

    public void setSipPassword(String sipPassword) {
        this.sipPassword = sipPassword;
    }

    public String getGpsAddress() {
        return gpsAddress;
    }

    public void setGpsAddress(String gpsAddress) {
        this.gpsAddress = gpsAddress;
    }
}
