/*
 * Holds a room (zone) as the server sends it: floor id, zone id, zone name and icon type.
 * TextRoomAdapter shows zoneName for each entry.
 */
package com.ixdavo.ifationhome.bean.http;

import java.io.Serializable;

/**
 * 房间（区域）
 */
public class RoomBean implements Serializable {
    /**
     * Links the room to the FloorBean whose floorId is the same.
     */
    private String floorId;
    private String zoneId;
    private String zoneName;
    private String imgType;

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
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

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    @Override
    public String toString() {
        return "RoomBean{" +
                "floorId='" + floorId + '\'' +
                ", zoneId='" + zoneId + '\'' +
                ", zoneName='" + zoneName + '\'' +
                ", imgType='" + imgType + '\'' +
                '}';
    }
}
