/*
 * Holds six alarm fields, three ints and three strings, and lets Android pass them as a
 * Parcelable. The Parcel constructor and writeToParcel define one binary layout between them, and
 * CREATOR forwards to that constructor. The rest is plain accessors with no checks.
 */
package com.ixdavo.ifationhome.bean.tcp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description:锁的告警
 */
public class CmtLockAlarmBean implements Parcelable{
    /**
     * Fields are declared in a different order from the parcel layout; only the parcel order
     * (devType, devNo, action, devCh, uuid, alarmCode) has to match between reading and writing.
     */
    private String action;
    private String alarmCode;
    private int devCh;
    private int devNo;
    private int devType;
    private String uuid;

    // read in the same order as writeToParcel writes
    protected CmtLockAlarmBean(Parcel in) {
        devType = in.readInt();
        devNo = in.readInt();
        action = in.readString();
        devCh = in.readInt();
        uuid = in.readString();
        alarmCode = in.readString();
    }

    public static final Creator<CmtLockAlarmBean> CREATOR = new Creator<CmtLockAlarmBean>() {
        @Override
        public CmtLockAlarmBean createFromParcel(Parcel in) {
            return new CmtLockAlarmBean(in);
        }

        @Override
        public CmtLockAlarmBean[] newArray(int size) {
            return new CmtLockAlarmBean[size];
        }
    };

    /**
     * The flags argument i is not read. Adding a field means adding a write here and a read at the
     * same position in the constructor, or every later value is read from the wrong place.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(devType);
        parcel.writeInt(devNo);
        parcel.writeString(action);
        parcel.writeInt(devCh);
        parcel.writeString(uuid);
        parcel.writeString(alarmCode);
    }

    /**
     * Lets callers build the bean empty and fill it through setters; ints start at 0 and strings
     * at null.
     */
    public CmtLockAlarmBean() {
    }

    @Override
    public String toString() {
        return "CmtLockAlarmBean{" +
                "action='" + action + '\'' +
                ", alarmCode='" + alarmCode + '\'' +
                ", devCh=" + devCh +
                ", devNo=" + devNo +
                ", devType='" + devType + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAlarmCode() {
        return alarmCode;
    }

    public void setAlarmCode(String alarmCode) {
        this.alarmCode = alarmCode;
    }

    public int getDevCh() {
        return devCh;
    }

    public void setDevCh(int devCh) {
        this.devCh = devCh;
    }

    public int getDevNo() {
        return devNo;
    }

    public void setDevNo(int devNo) {
        this.devNo = devNo;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
