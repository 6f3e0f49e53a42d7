/*
 * Holds nine optional string settings, voiceFlag, alarmLampFlag, alarmTime, soundVolume, modeFlag,
 * tempValue, speedFlag, directionFlag and swFlag, and parcels them. A bean is filled through the
 * setters, or CREATOR rebuilds it from a Parcel with the protected constructor, which reads the
 * nine strings in the order writeToParcel writes them. Every value, including numeric-looking ones
 * such as tempValue and soundVolume, is kept as a String, and nothing here parses or range-checks
 * them.
 */
package com.ixdavo.ifationhome.bean.local;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraAttributeBean implements Parcelable {
    private String voiceFlag;
    private String alarmLampFlag;
    private String alarmTime;
    private String soundVolume;
    private String modeFlag;
    private String tempValue;
    private String speedFlag;
    private String directionFlag;
    private String swFlag;

    /**
     * Nine readString calls mirror the nine writeString calls; because every field is a string, a
     * reordering would raise no error and would instead put each value into a neighbour's field
     * without notice.
     */
    protected ExtraAttributeBean(Parcel in) {
        voiceFlag = in.readString();
        alarmLampFlag = in.readString();
        alarmTime = in.readString();
        soundVolume = in.readString();
        modeFlag = in.readString();
        tempValue = in.readString();
        speedFlag = in.readString();
        directionFlag = in.readString();
        swFlag = in.readString();
    }

    /**
     * Android uses this field to rebuild beans; createFromParcel delegates to the protected
     * constructor, and newArray returns a null-filled array.
     */
    public static final Creator<ExtraAttributeBean> CREATOR = new Creator<ExtraAttributeBean>() {
        @Override
        public ExtraAttributeBean createFromParcel(Parcel in) {
            return new ExtraAttributeBean(in);
        }

        @Override
        public ExtraAttributeBean[] newArray(int size) {
            return new ExtraAttributeBean[size];
        }
    };

    /**
     * All nine fields start as null.
     */
    public ExtraAttributeBean() {
    }

    public String getVoiceFlag() {
        return voiceFlag;
    }

    public void setVoiceFlag(String voiceFlag) {
        this.voiceFlag = voiceFlag;
    }

    public String getAlarmLampFlag() {
        return alarmLampFlag;
    }

    public void setAlarmLampFlag(String alarmLampFlag) {
        this.alarmLampFlag = alarmLampFlag;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getSoundVolume() {
        return soundVolume;
    }

    public void setSoundVolume(String soundVolume) {
        this.soundVolume = soundVolume;
    }

    public String getModeFlag() {
        return modeFlag;
    }

    public void setModeFlag(String modeFlag) {
        this.modeFlag = modeFlag;
    }

    public String getTempValue() {
        return tempValue;
    }

    public void setTempValue(String tempValue) {
        this.tempValue = tempValue;
    }

    public String getSpeedFlag() {
        return speedFlag;
    }

    public void setSpeedFlag(String speedFlag) {
        this.speedFlag = speedFlag;
    }

    public String getDirectionFlag() {
        return directionFlag;
    }

    public void setDirectionFlag(String directionFlag) {
        this.directionFlag = directionFlag;
    }

    public String getSwFlag() {
        return swFlag;
    }

    public void setSwFlag(String swFlag) {
        this.swFlag = swFlag;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each value is written with writeString, which accepts null, so an unset field survives the
     * round trip as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(voiceFlag);
        parcel.writeString(alarmLampFlag);
        parcel.writeString(alarmTime);
        parcel.writeString(soundVolume);
        parcel.writeString(modeFlag);
        parcel.writeString(tempValue);
        parcel.writeString(speedFlag);
        parcel.writeString(directionFlag);
        parcel.writeString(swFlag);
    }

    /**
     * Uses name:'value' pairs instead of the name='value' style of the other beans, for example
     * voiceFlag:'1', and an unset field prints as 'null'.
     */
    @Override
    public String toString() {
        return "ExtraAttributeBean{" +
                "voiceFlag:'" + voiceFlag + '\'' +
                ", alarmLampFlag:'" + alarmLampFlag + '\'' +
                ", alarmTime:'" + alarmTime + '\'' +
                ", soundVolume:'" + soundVolume + '\'' +
                ", modeFlag:'" + modeFlag + '\'' +
                ", tempValue:'" + tempValue + '\'' +
                ", speedFlag:'" + speedFlag + '\'' +
                ", directionFlag:'" + directionFlag + '\'' +
                ", swFlag:'" + swFlag + '\'' +
                '}';
    }
}
