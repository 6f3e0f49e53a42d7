/*
 * Carries a single siren command between Android components as a Parcelable. It holds the
 * addressing fields devType, devNo and devCh, an action and cmd, and the warning, siren and strobe
 * settings. The public no-argument constructor and the setters build an outgoing message, and
 * CREATOR rebuilds one through the protected Parcel constructor. writeToParcel and that
 * constructor must walk the fields in the same order: uuid, action, devType, devNo, devCh, cmd,
 * then warningMode, sirenLevel, strobe, strobeLevel, strobeDutyCycle, warningDuration.
 */
package com.ixdavo.ifationhome.bean.tcp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements Parcelable only, unlike the scene beans, so it cannot go through Java serialization.
 */
public class SirenSetBean implements Parcelable {
    private String uuid;
    private String action;      //操作         alarm_start/alarm_stop
    private int devType;
    private int devNo;
    private int devCh;
    private String cmd;
    private int sirenLevel;
    private int strobe;
    private int strobeLevel;
    private int strobeDutyCycle;
    private int warningDuration;
    /**
     * Declared last but written seventh, right after cmd. The parcel order, not the declaration
     * order, is what both sides must agree on.
     */
    private int warningMode;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    public int getDevNo() {
        return devNo;
    }

    public void setDevNo(int devNo) {
        this.devNo = devNo;
    }

    public int getDevCh() {
        return devCh;
    }

    public void setDevCh(int devCh) {
        this.devCh = devCh;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public int getWarningMode() {
        return warningMode;
    }

    public void setWarningMode(int warningMode) {
        this.warningMode = warningMode;
    }

    public int getSirenLevel() {
        return sirenLevel;
    }

    public void setSirenLevel(int sirenLevel) {
        this.sirenLevel = sirenLevel;
    }

    public int getStrobe() {
        return strobe;
    }

    public void setStrobe(int strobe) {
        this.strobe = strobe;
    }

    public int getStrobeLevel() {
        return strobeLevel;
    }

    public void setStrobeLevel(int strobeLevel) {
        this.strobeLevel = strobeLevel;
    }

    public int getStrobeDutyCycle() {
        return strobeDutyCycle;
    }

    public void setStrobeDutyCycle(int strobeDutyCycle) {
        this.strobeDutyCycle = strobeDutyCycle;
    }

    public int getWarningDuration() {
        return warningDuration;
    }

    public void setWarningDuration(int warningDuration) {
        this.warningDuration = warningDuration;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    @Override
    public String toString() {
        return "SirenSetBean{" +
                "uuid='" + uuid + '\'' +
                ", action='" + action + '\'' +
                ", devType=" + devType +
                ", devNo=" + devNo +
                ", devCh=" + devCh +
                ", cmd='" + cmd + '\'' +
                ", warningMode=" + warningMode +
                ", sirenLevel=" + sirenLevel +
                ", strobe=" + strobe +
                ", strobeLevel=" + strobeLevel +
                ", strobeDutyCycle=" + strobeDutyCycle +
                ", warningDuration=" + warningDuration +
                '}';
    }

    /**
     * A Parcel carries no field names, so the reads must match writeToParcel value for value. For
     * example, swapping the sirenLevel and strobe reads here would silently exchange their values.
     */
    protected SirenSetBean(Parcel in) {
        uuid = in.readString();
        action = in.readString();
        devType = in.readInt();
        devNo = in.readInt();
        devCh = in.readInt();
        cmd = in.readString();
        warningMode = in.readInt();
        sirenLevel = in.readInt();
        strobe = in.readInt();
        strobeLevel = in.readInt();
        strobeDutyCycle = in.readInt();
        warningDuration = in.readInt();
    }

    public static final Creator<SirenSetBean> CREATOR = new Creator<SirenSetBean>() {
        @Override
        public SirenSetBean createFromParcel(Parcel in) {
            return new SirenSetBean(in);
        }

        @Override
        public SirenSetBean[] newArray(int size) {
            return new SirenSetBean[size];
        }
    };

    /**
     * Leaves every int at 0 and every String at null until the setters run, and writeToParcel
     * writes those nulls as they are.
     */
    public SirenSetBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each added field needs a matching write here and a read in the Parcel constructor, at
        // the same position in both.
        parcel.writeString(uuid);
        parcel.writeString(action);
        parcel.writeInt(devType);
        parcel.writeInt(devNo);
        parcel.writeInt(devCh);
        parcel.writeString(cmd);
        parcel.writeInt(warningMode);
        parcel.writeInt(sirenLevel);
        parcel.writeInt(strobe);
        parcel.writeInt(strobeLevel);
        parcel.writeInt(strobeDutyCycle);
        parcel.writeInt(warningDuration);
    }
}
