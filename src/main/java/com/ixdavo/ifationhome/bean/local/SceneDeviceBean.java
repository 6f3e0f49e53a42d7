/*
 * Describes one device inside a scene: its id, a status string, a JSON string of extra attributes,
 * channel and number ints, a name and a type. It travels inside SceneItemBean's typed list, so
 * writeToParcel and the Parcel constructor must agree on a fixed order: three strings, two ints,
 * then two strings. toString prints every field for logs.
 */
package com.ixdavo.ifationhome.bean.local;

import android.os.Parcel;
import android.os.Parcelable;

public class SceneDeviceBean implements Parcelable {
    /**
     * Leaves the five string fields null and both ints zero.
     */
    public SceneDeviceBean(){

    }
    private String deviceId;
    private String deviceStatus;
    /**
     * Kept as a raw string; nothing in this class parses or checks it, so whatever JSON text a
     * caller sets is carried unchanged.
     */
    private String extraAttributesJson;
    private int deviceChannel;
    private int deviceNum;
    private String deviceName;
    private String deviceType;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getExtraAttributesJson() {
        return extraAttributesJson;
    }

    public void setExtraAttributesJson(String extraAttributesJson) {
        this.extraAttributesJson = extraAttributesJson;
    }

    public int getDeviceChannel() {
        return deviceChannel;
    }

    public void setDeviceChannel(int deviceChannel) {
        this.deviceChannel = deviceChannel;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The sequence is the strings deviceId, deviceStatus and extraAttributesJson, the ints
        // deviceChannel and deviceNum, then the strings deviceName and deviceType. The constructor
        // below reads the same sequence, and SceneItemBean's list reading relies on each element
        // consuming exactly these seven values.
        parcel.writeString(deviceId);
        parcel.writeString(deviceStatus);
        parcel.writeString(extraAttributesJson);
        parcel.writeInt(deviceChannel);
        parcel.writeInt(deviceNum);
        parcel.writeString(deviceName);
        parcel.writeString(deviceType);
    }
    /**
     * Any field added to writeToParcel must be read here at the same position, or every later
     * device in a parcelled list is misread.
     */
    protected SceneDeviceBean(Parcel in) {
        deviceId = in.readString();
        deviceStatus = in.readString();
        extraAttributesJson = in.readString();
        deviceChannel = in.readInt();
        deviceNum = in.readInt();
        deviceName = in.readString();
        deviceType = in.readString();
    }

    /**
     * SceneItemBean passes this to createTypedArrayList to rebuild its sceneConfigList.
     */
    public static final Creator<SceneDeviceBean> CREATOR = new Creator<SceneDeviceBean>() {
        @Override
        public SceneDeviceBean createFromParcel(Parcel in) {
            return new SceneDeviceBean(in);
        }

        @Override
        public SceneDeviceBean[] newArray(int size) {
            return new SceneDeviceBean[size];
        }
    };

    @Override
    public String toString() {
        return "SceneDeviceBean{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceStatus='" + deviceStatus + '\'' +
                ", extraAttributesJson='" + extraAttributesJson + '\'' +
                ", deviceChannel=" + deviceChannel +
                ", deviceNum=" + deviceNum +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                '}';
    }
}
