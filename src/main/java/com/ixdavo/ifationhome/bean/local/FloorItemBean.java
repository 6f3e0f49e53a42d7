/*
 * Holds one floor, its id, name, icon string and list of ZoneItemBean zones, and parcels the whole
 * tree. writeToParcel writes the three strings and then the zone list, each element through its
 * own parceling, and the protected constructor reads them back in the same order, rebuilding the
 * zones with ZoneItemBean.CREATOR.
 */
package com.ixdavo.ifationhome.bean.local;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FloorItemBean implements Parcelable {
    private String floorId; //楼层id
    private String floorName; //楼层名
    private String floorIcon; //楼层icon
    private List<ZoneItemBean> zoneList; //区域list

    public FloorItemBean() {
    }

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

    public String getFloorIcon() {
        return floorIcon;
    }

    public void setFloorIcon(String floorIcon) {
        this.floorIcon = floorIcon;
    }

    public List<ZoneItemBean> getZoneList() {
        return zoneList;
    }

    public void setZoneList(List<ZoneItemBean> zoneList) {
        this.zoneList = zoneList;
    }


    protected FloorItemBean(Parcel in) {
        floorId = in.readString();
        floorName = in.readString();
        floorIcon = in.readString();
        // createTypedArrayList returns a new ArrayList, or null when writeTypedList was given a
        // null list, so a null zoneList survives the round trip.
        zoneList = in.createTypedArrayList(ZoneItemBean.CREATOR);
    }

    public static final Creator<FloorItemBean> CREATOR = new Creator<FloorItemBean>() {
        @Override
        public FloorItemBean createFromParcel(Parcel in) {
            return new FloorItemBean(in);
        }

        @Override
        public FloorItemBean[] newArray(int size) {
            return new FloorItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(floorId);
        parcel.writeString(floorName);
        parcel.writeString(floorIcon);
        // Must stay last and stay paired with createTypedArrayList in the constructor; each zone
        // is written through its own writeToParcel.
        parcel.writeTypedList(zoneList);
    }

    /**
     * zoneList is printed with the list's own toString, which joins each zone's toString in
     * brackets, or prints null.
     */
    @Override
    public String toString() {
        return "FloorItemBean{" +
                "floorId='" + floorId + '\'' +
                ", floorName='" + floorName + '\'' +
                ", floorIcon='" + floorIcon + '\'' +
                ", zoneList=" + zoneList +
                '}';
    }


}
