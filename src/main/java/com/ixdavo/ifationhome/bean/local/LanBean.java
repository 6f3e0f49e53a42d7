/*
 * Round-trips a local IP string and an integer udid through a Parcel, writing and reading them in
 * that order. CREATOR supplies instances to the framework; unlike HouseAddBean, udid here is an
 * int.
 */
package com.ixdavo.ifationhome.bean.local;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A gateway found on the LAN (the "discover" reply), parsed by fastjson or read from a Parcel.
 */
public class LanBean implements Parcelable {

    private String localIP;
    private int udid;

    /**
     * The no-argument constructor leaves localIP null and udid zero until the setters fill them.
     */
    public LanBean() {
    }
    /**
     * Reads localIP before udid to match writeToParcel.
     */
    protected LanBean(Parcel in) {
        this.localIP = in.readString();
        this.udid = in.readInt();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.localIP);
        dest.writeInt(this.udid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel machinery needs this field by name and calls createFromParcel once per instance.
     */
    public static final Creator<LanBean> CREATOR = new Creator<LanBean>() {
        @Override
        public LanBean createFromParcel(Parcel in) {
            return new LanBean(in);
        }

        @Override
        public LanBean[] newArray(int size) {
            return new LanBean[size];
        }
    };
    public String getLocalIP() {
        return localIP;
    }

    public void setLocalIP(String localIP) {
        this.localIP = localIP;
    }

    public int getUdid() {
        return udid;
    }

    public void setUdid(int udid) {
        this.udid = udid;
    }
    @Override
    public String toString() {
        return "LanBean{" +
                "localIP='" + localIP + '\'' +
                ", udid=" + udid +
                '}';
    }
}
