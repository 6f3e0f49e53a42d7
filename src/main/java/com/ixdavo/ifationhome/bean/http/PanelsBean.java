/*
 * Carries a panel's type and name as two Strings and can be passed between Android components
 * through a Parcel.
 */
package com.ixdavo.ifationhome.bean.http;

import android.os.Parcel;
import android.os.Parcelable;

public class PanelsBean implements Parcelable {

    private String panelType;
    private String panelName;

    public PanelsBean(String panelType, String panelName) {
        this.panelType = panelType;
        this.panelName = panelName;
    }

    public String getPanelType() {
        return panelType;
    }

    public void setPanelType(String panelType) {
        this.panelType = panelType;
    }

    public String getPanelName() {
        return panelName;
    }

    public void setPanelName(String panelName) {
        this.panelName = panelName;
    }

    /**
     * Reads panelType then panelName, the same order writeToParcel writes them; reordering either
     * side swaps the two values on arrival.
     */
    protected PanelsBean(Parcel in) {
        panelType = in.readString();
        panelName = in.readString();
    }

    @Override
    public String toString() {
        return "PanelsBean{" +
                "panelType='" + panelType + '\'' +
                ", panelName='" + panelName + '\'' +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(panelType);
        parcel.writeString(panelName);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; createFromParcel delegates to the
     * Parcel constructor and newArray supplies typed arrays.
     */
    public static final Creator<PanelsBean> CREATOR = new Creator<PanelsBean>() {
        @Override
        public PanelsBean createFromParcel(Parcel in) {
            return new PanelsBean(in);
        }

        @Override
        public PanelsBean[] newArray(int size) {
            return new PanelsBean[size];
        }
    };
}
