/*
 * Holds a gateway binding record, an account id, a udid and an isMatch int, and parcels it as two
 * strings followed by one int; the protected constructor reads them back in that order. CREATOR
 * rebuilds beans from a Parcel, and the setters fill them otherwise.
 */
package com.ixdavo.ifationhome.bean.local;

import android.os.Parcel;
import android.os.Parcelable;

public class GatewayBean implements Parcelable {
    private String accountId; //账号id
    private String udid; //设备的唯一标识符
    private int isMatch; //是否绑定网关

    protected GatewayBean(Parcel in) {
        accountId = in.readString();
        udid = in.readString();
        isMatch = in.readInt();
    }

    public static final Creator<GatewayBean> CREATOR = new Creator<GatewayBean>() {
        @Override
        public GatewayBean createFromParcel(Parcel in) {
            return new GatewayBean(in);
        }

        @Override
        public GatewayBean[] newArray(int size) {
            return new GatewayBean[size];
        }
    };

    /**
     * Fields start as null, null and 0.
     */
    public GatewayBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the constructor's reads, accountId, udid, then isMatch, or the int
     * would be read from string data.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(accountId);
        parcel.writeString(udid);
        parcel.writeInt(isMatch);
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public int getIsMatch() {
        return isMatch;
    }

    public void setIsMatch(int isMatch) {
        this.isMatch = isMatch;
    }

    @Override
    public String toString() {
        return "GatewayBean{" +
                "accountId='" + accountId + '\'' +
                ", udid='" + udid + '\'' +
                ", isMatch=" + isMatch +
                '}';
    }
}
