/*
 * Holds a default house id, a version number and a list of HouseItemBean entries, and writes them
 * to a Parcel as a string, an int and a typed list. The Parcel constructor reads them back in that
 * same order, rebuilding list elements through HouseItemBean.CREATOR.
 */
package com.ixdavo.ifationhome.bean.local;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HouseListBean implements Parcelable {

    public String getDefaultHouseId() {
        return defaultHouseId;
    }

    public void setDefaultHouseId(String defaultHouseId) {
        this.defaultHouseId = defaultHouseId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<HouseItemBean> getHouseList() {
        return houseList;
    }

    public void setHouseList(List<HouseItemBean> houseList) {
        this.houseList = houseList;
    }

    private String defaultHouseId;
    private int version;
    private List<HouseItemBean> houseList;

    public HouseListBean(){
    }

    /**
     * Reading must mirror writeToParcel (a string, then an int, then the typed list), or later
     * fields pick up the wrong values.
     */
    protected HouseListBean(Parcel in) {
        defaultHouseId = in.readString();
        version = in.readInt();
        houseList = in.createTypedArrayList(HouseItemBean.CREATOR);
    }

    public static final Creator<HouseListBean> CREATOR = new Creator<HouseListBean>() {
        @Override
        public HouseListBean createFromParcel(Parcel in) {
            return new HouseListBean(in);
        }

        @Override
        public HouseListBean[] newArray(int size) {
            return new HouseListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(defaultHouseId);
        parcel.writeInt(version);
        // A null houseList round-trips as null rather than as an empty list.
        parcel.writeTypedList(houseList);
    }

    @Override
    public String toString() {
        // Builds a debug string in which the list part comes from the list's own toString.
        return "HouseListBean{" +
                "defaultHouseId='" + defaultHouseId + '\'' +
                ", version='" + version + '\'' +
                ", houseList=" + houseList +
                '}';
    }
}
