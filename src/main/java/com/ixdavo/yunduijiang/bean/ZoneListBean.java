/*
 * Plain holder pairing a zone's id with its display name, both strings and both null until their
 * setters are called.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 分区。
 */
public class ZoneListBean {
    private String zoneId;
    private String zoneName;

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
}
