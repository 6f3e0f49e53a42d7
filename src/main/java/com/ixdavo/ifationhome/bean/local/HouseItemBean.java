/*
 * Holds a house with its id, name, icon, default flag and floor list, and moves through a Parcel
 * so it can go in an Intent or Bundle. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order (three strings, an int, then a typed list), because a Parcel holds
 * no field names. CREATOR rebuilds instances and supplies arrays for typed list reading.
 */
package com.ixdavo.ifationhome.bean.local;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 房屋及其楼层列表。HouseListBean 通过 CREATOR 读写它的列表。
 */
public class HouseItemBean implements Parcelable {
    private String houseId; //房屋id
    private String houseName; //房屋名
    private String houseIcon; //房屋图标
    /**
     * Stored as an int; it is written and read with writeInt and readInt below.
     */
    private int defaultFlag; //是否默认房屋
    private List<FloorItemBean> floorList; //楼层list

    public HouseItemBean() {
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseIcon() {
        return houseIcon;
    }

    public void setHouseIcon(String houseIcon) {
        this.houseIcon = houseIcon;
    }

    public int getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(int defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public List<FloorItemBean> getFloorList() {
        return floorList;
    }

    public void setFloorList(List<FloorItemBean> floorList) {
        this.floorList = floorList;
    }

    /**
     * The read order matches writeToParcel exactly. Reordering either side shifts every later
     * field, for example putting a name into the icon.
     */
    protected HouseItemBean(Parcel in) {
        houseId = in.readString();
        houseName = in.readString();
        houseIcon = in.readString();
        defaultFlag = in.readInt();
        // Each floor is rebuilt through FloorItemBean.CREATOR. A list written as null comes back
        // as null, not empty.
        floorList = in.createTypedArrayList(FloorItemBean.CREATOR);
    }

    public static final Creator<HouseItemBean> CREATOR = new Creator<HouseItemBean>() {
        @Override
        public HouseItemBean createFromParcel(Parcel in) {
            return new HouseItemBean(in);
        }

        @Override
        public HouseItemBean[] newArray(int size) {
            return new HouseItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(houseId);
        parcel.writeString(houseName);
        parcel.writeString(houseIcon);
        parcel.writeInt(defaultFlag);
        // Writes each floor through its own writeToParcel, after the int, which is the position
        // the constructor reads it from.
        parcel.writeTypedList(floorList);
    }

    @Override
    public String toString() {
        return "HouseItemBean{" +
                "houseId='" + houseId + '\'' +
                ", houseName='" + houseName + '\'' +
                ", houseIcon='" + houseIcon + '\'' +
                ", defaultFlag=" + defaultFlag +
                ", floorList=" + floorList +
                '}';
    }
}
