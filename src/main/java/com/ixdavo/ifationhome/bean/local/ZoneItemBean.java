/*
 * Holds a zone (room) with its id, name, icon, public flag, floor id and description, and moves
 * through a Parcel so it can sit in a FloorItemBean's list or an Intent. The Parcel constructor
 * and writeToParcel must handle the fields in the same order (three strings, an int, then two
 * strings), because the Parcel carries no names. CREATOR builds single instances and arrays from a
 * Parcel.
 */
package com.ixdavo.ifationhome.bean.local;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 区域（房间）。FloorItemBean 通过 CREATOR 读写它的列表。
 */
public class ZoneItemBean implements Parcelable {
    private String zoneId; //区域id
    private String zoneName; //区域名
    private String imgType; //图标
    /**
     * An int flag, so it travels with writeInt and readInt rather than as a string.
     */
    private int isPublic; //是否公共区域
    /**
     * Holds the id of the owning floor, the same kind of value as FloorBean.floorId.
     */
    private String floorId; //所属楼层
    private String description; //描述

    public ZoneItemBean() {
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

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding a field means adding it at the same
     * place on both sides, or every later value lands in the wrong field.
     */
    protected ZoneItemBean(Parcel in) {
        zoneId = in.readString();
        zoneName = in.readString();
        imgType = in.readString();
        isPublic = in.readInt();
        floorId = in.readString();
        description = in.readString();
    }

    /**
     * FloorItemBean's list reading calls this CREATOR for each zone.
     */
    public static final Creator<ZoneItemBean> CREATOR = new Creator<ZoneItemBean>() {
        @Override
        public ZoneItemBean createFromParcel(Parcel in) {
            return new ZoneItemBean(in);
        }

        @Override
        public ZoneItemBean[] newArray(int size) {
            return new ZoneItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(zoneId);
        parcel.writeString(zoneName);
        parcel.writeString(imgType);
        // The int goes fourth, between imgType and floorId, matching the readInt in the
        // constructor.
        parcel.writeInt(isPublic);
        parcel.writeString(floorId);
        parcel.writeString(description);
    }

    @Override
    public String toString() {
        return "ZoneItemBean{" +
                "zoneId='" + zoneId + '\'' +
                ", zoneName='" + zoneName + '\'' +
                ", imgType='" + imgType + '\'' +
                ", isPublic=" + isPublic +
                ", floorId='" + floorId + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
