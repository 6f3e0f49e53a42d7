/*
 * Holds a floor as the server sends it: id, name, icon and the id of its house, all as strings.
 * Serializable lets it be passed between screens in an Intent.
 */
package com.ixdavo.ifationhome.bean.http;

import java.io.Serializable;

/**
 * 楼层
 */
public class FloorBean implements Serializable {
    private String floorId;
    private String floorName;
    /**
     * Ties this floor to the house with the same id.
     */
    private String houseId;
    private String floorIcon;

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getFloorIcon() {
        return floorIcon;
    }

    public void setFloorIcon(String floorIcon) {
        this.floorIcon = floorIcon;
    }

    @Override
    public String toString() {
        return "FloorBean{" +
                "floorId='" + floorId + '\'' +
                ", floorName='" + floorName + '\'' +
                ", houseId='" + houseId + '\'' +
                ", floorIcon='" + floorIcon + '\'' +
                '}';
    }
}
