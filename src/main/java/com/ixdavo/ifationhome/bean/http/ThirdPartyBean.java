/*
 * Carries three token and account strings between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order and the Parcel constructor reads them back in
 * that same order, so both must change together when a field is added. No field is validated.
 */
package com.ixdavo.ifationhome.bean.http;

import android.os.Parcel;
import android.os.Parcelable;

public class ThirdPartyBean implements Parcelable {

    private String accessToken;
    private String subAccountId;
    private String subAccessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSubAccountId() {
        return subAccountId;
    }

    public void setSubAccountId(String subAccountId) {
        this.subAccountId = subAccountId;
    }

    public String getSubAccessToken() {
        return subAccessToken;
    }

    public void setSubAccessToken(String subAccessToken) {
        this.subAccessToken = subAccessToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: accessToken, subAccountId, subAccessToken.
        // Parcel.writeString accepts null and readString gives it back as null.
        dest.writeString(this.accessToken);
        dest.writeString(this.subAccountId);
        dest.writeString(this.subAccessToken);
    }

    public ThirdPartyBean() {
    }

    protected ThirdPartyBean(Parcel in) {
        this.accessToken = in.readString();
        this.subAccountId = in.readString();
        this.subAccessToken = in.readString();
    }

    /**
     * Android locates this field by the name CREATOR to rebuild instances, and uses newArray when
     * unparcelling arrays.
     */
    public static final Parcelable.Creator<ThirdPartyBean> CREATOR = new Parcelable.Creator<ThirdPartyBean>() {
        @Override
        public ThirdPartyBean createFromParcel(Parcel source) {
            return new ThirdPartyBean(source);
        }

        @Override
        public ThirdPartyBean[] newArray(int size) {
            return new ThirdPartyBean[size];
        }
    };
}
