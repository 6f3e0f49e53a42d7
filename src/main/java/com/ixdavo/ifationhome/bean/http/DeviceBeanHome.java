/*
 * Summarises one device category: a name and icon, open and total counts, a type code, and the
 * list of devices in that category. It implements Parcelable, so Android rebuilds it through
 * CREATOR, which calls the Parcel constructor; that constructor and writeToParcel must keep
 * matching order.
 */
package com.ixdavo.ifationhome.bean.http;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DeviceBeanHome implements Parcelable {
    /**
     * openNum and totalNum are set independently; nothing here keeps openNum at or below totalNum.
     */
    private int openNum;
    private String deviceName;
    private String deviceIcon;
    private int totalNum;
    private int devType;
    /**
     * The initialiser runs before the Parcel constructor body, so readList has a list to append
     * into; both constructors start from an empty list.
     */
    private ArrayList<DeviceTypeSubBean> deviceSubList = new ArrayList<>();


    public int getOpenNum() {
        return openNum;
    }

    public void setOpenNum(int openNum) {
        this.openNum = openNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }


    public ArrayList<DeviceTypeSubBean> getDeviceSubList() {
        return deviceSubList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up here and are
     * written out by writeToParcel.
     */
    public void setDeviceSubList(ArrayList<DeviceTypeSubBean> deviceSubList) {
        this.deviceSubList = deviceSubList;
    }

    @Override
    public String toString() {
        // deviceSubList is left out, so the output shows only the counts and labels.
        return "DeviceBeanHome{" +
                "openNum=" + openNum +
                ", deviceName='" + deviceName + '\'' +
                ", deviceIcon='" + deviceIcon + '\'' +
                ", totalNum=" + totalNum +
                ", devType=" + devType +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0, meaning the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<DeviceBeanHome> CREATOR = new Creator<DeviceBeanHome>() {
        @Override
        public DeviceBeanHome createFromParcel(Parcel in) {
            return new DeviceBeanHome(in);
        }

        @Override
        public DeviceBeanHome[] newArray(int size) {
            return new DeviceBeanHome[size];
        }
    };

    /**
     * Reads must follow the exact order and types of writeToParcel: int, String, String, int, int, list.
     * Reordering either side shifts every later value. Swapping deviceName and deviceIcon, for
     * example, would silently exchange them.
     */
    protected DeviceBeanHome(Parcel in) {
        openNum = in.readInt();
        deviceName = in.readString();
        deviceIcon = in.readString();
        totalNum = in.readInt();
        devType = in.readInt();
        // readList appends to the existing list and uses DeviceTypeSubBean's class loader to
        // rebuild the elements.
        in.readList(deviceSubList, DeviceTypeSubBean.class.getClassLoader());
    }

    public DeviceBeanHome() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(openNum);
        parcel.writeString(deviceName);
        parcel.writeString(deviceIcon);
        parcel.writeInt(totalNum);
        parcel.writeInt(devType);
        // Each element must be a type that Parcel.writeList can write, or writing throws at run
        // time.
        parcel.writeList(deviceSubList);
    }
}
