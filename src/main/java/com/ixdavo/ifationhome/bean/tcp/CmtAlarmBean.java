/*
 * Holds ten fields describing one alarm event and lets Android pass it between components as a
 * Parcelable. The Parcel constructor and writeToParcel are the two halves of one binary layout.
 * CREATOR only forwards to that constructor, so all reading lives in one place. Outside parceling
 * it is a plain mutable holder: setters store values as given and nothing checks ranges or nulls.
 */
package com.ixdavo.ifationhome.bean.tcp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备告警
 */
public class CmtAlarmBean implements Parcelable {
    /**
     * Android finds this field by reflection when unparceling, so it must stay public, static and
     * named CREATOR; newArray returns an array of nulls for the platform to fill.
     */
    public static final Creator<CmtAlarmBean> CREATOR = new Creator<CmtAlarmBean>() {
        @Override
        public CmtAlarmBean createFromParcel(Parcel in) {
            return new CmtAlarmBean(in);
        }

        @Override
        public CmtAlarmBean[] newArray(int size) {
            return new CmtAlarmBean[size];
        }
    };
    private int devType;
    private int devNo;
    private String action;
    private int devCh;
    private String uuid;
    /**
     * alarmType and value are plain ints with no range check; 0 is both the default and a value a
     * sender could set, so an unset field cannot be told apart from a zero.
     */
    private int alarmType;
    private int value;
    private String alarmMsg = "";
    /**
     * voiceStatus and shockStatus are written at the end of the parcel.
     */
    private int voiceStatus;
    private int shockStatus;

    /**
     * Used when the bean is filled through setters: ints start at 0, alarmMsg at an empty string
     * and the other strings at null.
     */
    public CmtAlarmBean() {
    }

    /**
     * A Parcel stores no field names. Reads must follow writeToParcel exactly: devType, devNo,
     * action, devCh, uuid, alarmType, value, alarmMsg, voiceStatus, shockStatus. Any change to one
     * side must be made to the other.
     */
    protected CmtAlarmBean(Parcel in) {
        devType = in.readInt();
        devNo = in.readInt();
        action = in.readString();
        devCh = in.readInt();
        uuid = in.readString();
        alarmType = in.readInt();
        value = in.readInt();
        alarmMsg = in.readString();
        voiceStatus = in.readInt();
        shockStatus = in.readInt();
    }

    public int getVoiceStatus() {
        return voiceStatus;
    }

    public void setVoiceStatus(int voiceStatus) {
        this.voiceStatus = voiceStatus;
    }

    public int getShockStatus() {
        return shockStatus;
    }

    public void setShockStatus(int shockStatus) {
        this.shockStatus = shockStatus;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public int getDevNo() {
        return devNo;
    }

    public void setDevNo(int devNo) {
        this.devNo = devNo;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getDevCh() {
        return devCh;
    }

    public void setDevCh(int devCh) {
        this.devCh = devCh;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getAlarmMsg() {
        return alarmMsg;
    }

    public void setAlarmMsg(String alarmMsg) {
        this.alarmMsg = alarmMsg;
    }

    @Override
    public String toString() {
        return "CmtAlarmBean{" +
                "devType=" + devType +
                ", devNo=" + devNo +
                ", action='" + action + '\'' +
                ", devCh=" + devCh +
                ", uuid='" + uuid + '\'' +
                ", alarmType=" + alarmType +
                ", value=" + value +
                ", alarmMsg='" + alarmMsg + '\'' +
                '}';
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not read. Strings go through writeString, which also accepts null,
     * and readString in the constructor gives null back, so null fields survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(devType);
        parcel.writeInt(devNo);
        parcel.writeString(action);
        parcel.writeInt(devCh);
        parcel.writeString(uuid);
        parcel.writeInt(alarmType);
        parcel.writeInt(value);
        parcel.writeString(alarmMsg);
        parcel.writeInt(voiceStatus);
        parcel.writeInt(shockStatus);
    }
}
