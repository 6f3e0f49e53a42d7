/*
 * Holds one lock event as the server sends it: time, type description, value, device name, device
 * type and user name. All six are strings, so any time sorting or number comparison needs parsing
 * by the caller. Serializable lets a record travel in an Intent or Bundle.
 */
package com.ixdavo.ifationhome.bean.http;

import java.io.Serializable;

/**
 * 开锁记录
 */
public class LockRecordBean implements Serializable {
    /**
     * The time is text with no parsing here, so sorting by it compares characters, not instants.
     */
    private String alarmTime;
    private String alarmTypeDesc;
    private String alarmValue;
    private String deviceName;
    private String deviceType;
    private String userName;

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getAlarmTypeDesc() {
        return alarmTypeDesc;
    }

    public void setAlarmTypeDesc(String alarmTypeDesc) {
        this.alarmTypeDesc = alarmTypeDesc;
    }

    public String getAlarmValue() {
        return alarmValue;
    }

    public void setAlarmValue(String alarmValue) {
        this.alarmValue = alarmValue;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "LockRecordBean{" +
                "alarmTime='" + alarmTime + '\'' +
                ", alarmTypeDesc='" + alarmTypeDesc + '\'' +
                ", alarmValue='" + alarmValue + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
