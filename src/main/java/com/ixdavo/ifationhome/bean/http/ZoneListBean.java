/*
 * Describes one zone record (ids for the zone, floor and house, names, a description and several
 * int codes) and moves it between Android components as a Parcelable. writeToParcel and the
 * protected Parcel constructor handle the ten fields in the same order, mixing writeInt and
 * writeString. Parcel stores no field names, so the read order must match the write order exactly
 * or values land in the wrong fields. The int codes colorType, imgType, isPublic and zoneNum are
 * stored as given, with no range check.
 */
package com.ixdavo.ifationhome.bean.http;

import android.os.Parcel;
import android.os.Parcelable;

public class ZoneListBean implements Parcelable {

    /**
     * Int fields read 0 and String fields null until they are set or unparcelled.
     */
    private int colorType;
    private String description;
    private String floorId;
    private String houseId;
    private int imgType;
    private int isPublic;
    private String zoneId;
    private String zoneName;
    private int zoneNum;
    private String floorName;

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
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

    public int getZoneNum() {
        return zoneNum;
    }

    public void setZoneNum(int zoneNum) {
        this.zoneNum = zoneNum;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors, only ints and strings.
        return 0;
    }

    @Override
    public String toString() {
        return "ZoneListBean{" +
                "colorType=" + colorType +
                ", description='" + description + '\'' +
                ", floorId='" + floorId + '\'' +
                ", houseId='" + houseId + '\'' +
                ", imgType=" + imgType +
                ", isPublic=" + isPublic +
                ", zoneId='" + zoneId + '\'' +
                ", zoneName='" + zoneName + '\'' +
                ", zoneNum=" + zoneNum +
                ", floorName='" + floorName + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence is int, string, string, string, int, int, string, string, int, string. For
        // example, moving floorName before zoneNum here without changing the constructor would
        // make it read zoneNum from floorName's bytes and corrupt both values.
        dest.writeInt(this.colorType);
        dest.writeString(this.description);
        dest.writeString(this.floorId);
        dest.writeString(this.houseId);
        dest.writeInt(this.imgType);
        dest.writeInt(this.isPublic);
        dest.writeString(this.zoneId);
        dest.writeString(this.zoneName);
        dest.writeInt(this.zoneNum);
        dest.writeString(this.floorName);
    }

    public ZoneListBean() {
    }

    /**
     * Mirrors writeToParcel line for line, so a field added to one must be added at the same
     * position in the other.
     */
    protected ZoneListBean(Parcel in) {
        this.colorType = in.readInt();
        this.description = in.readString();
        this.floorId = in.readString();
        this.houseId = in.readString();
        this.imgType = in.readInt();
        this.isPublic = in.readInt();
        this.zoneId = in.readString();
        this.zoneName = in.readString();
        this.zoneNum = in.readInt();
        this.floorName = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling single instances or arrays of
     * ZoneListBean.
     */
    public static final Creator<ZoneListBean> CREATOR = new Creator<ZoneListBean>() {
        @Override
        public ZoneListBean createFromParcel(Parcel source) {
            return new ZoneListBean(source);
        }

        @Override
        public ZoneListBean[] newArray(int size) {
            return new ZoneListBean[size];
        }
    };
}
