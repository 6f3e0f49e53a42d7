/*
 * Pairs an account id with five independent int version counters for houses, gateway devices,
 * Wi-Fi devices, scenes and linkages. It round-trips them through a Parcel as one string followed
 * by the five ints in declaration order. Nothing here compares or increments the counters; they
 * are plain values that callers set and read.
 */
package com.ixdavo.ifationhome.bean.local;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionBean implements Parcelable {
    /**
     * Leaves accountId null and every counter zero.
     */
    public VersionBean() {
    }

    private String accountId;
    private int houseVersion;
    private int gatewayDeviceVersion;
    private int wifiDeviceVersion;
    private int sceneVersion;
    private int linkageVersion;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getHouseVersion() {
        return houseVersion;
    }

    public void setHouseVersion(int houseVersion) {
        this.houseVersion = houseVersion;
    }

    public int getGatewayDeviceVersion() {
        return gatewayDeviceVersion;
    }

    public void setGatewayDeviceVersion(int gatewayDeviceVersion) {
        this.gatewayDeviceVersion = gatewayDeviceVersion;
    }

    public int getWifiDeviceVersion() {
        return wifiDeviceVersion;
    }

    public void setWifiDeviceVersion(int wifiDeviceVersion) {
        this.wifiDeviceVersion = wifiDeviceVersion;
    }

    public int getSceneVersion() {
        return sceneVersion;
    }

    public void setSceneVersion(int sceneVersion) {
        this.sceneVersion = sceneVersion;
    }

    public int getLinkageVersion() {
        return linkageVersion;
    }

    public void setLinkageVersion(int linkageVersion) {
        this.linkageVersion = linkageVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The five ints carry no tags, so the constructor below must read them in this exact
        // order; swapping sceneVersion and linkageVersion on one side would silently exchange
        // their values.
        parcel.writeString(accountId);
        parcel.writeInt(houseVersion);
        parcel.writeInt(gatewayDeviceVersion);
        parcel.writeInt(wifiDeviceVersion);
        parcel.writeInt(sceneVersion);
        parcel.writeInt(linkageVersion);
    }

    /**
     * Mirrors writeToParcel: accountId first, then houseVersion through linkageVersion.
     */
    protected VersionBean(Parcel in) {
        accountId = in.readString();
        houseVersion = in.readInt();
        gatewayDeviceVersion = in.readInt();
        wifiDeviceVersion = in.readInt();
        sceneVersion = in.readInt();
        linkageVersion = in.readInt();
    }

    /**
     * The framework finds this field by name to rebuild VersionBean objects from a Parcel.
     */
    public static final Creator<VersionBean> CREATOR = new Creator<VersionBean>() {
        @Override
        public VersionBean createFromParcel(Parcel in) {
            return new VersionBean(in);
        }

        @Override
        public VersionBean[] newArray(int size) {
            return new VersionBean[size];
        }
    };



    @Override
    public String toString() {
        // Prints every field, for logs and debugging.
        return "VersionBean{" +
                "accountId='" + accountId + '\'' +
                ", houseVersion=" + houseVersion +
                ", gatewayDeviceVersion=" + gatewayDeviceVersion +
                ", wifiDeviceVersion=" + wifiDeviceVersion +
                ", sceneVersion=" + sceneVersion +
                ", linkageVersion=" + linkageVersion +
                '}';
    }
}
