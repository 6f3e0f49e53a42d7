/*
 * Holds one alarm record as delivered: when it happened, what was reported, and which device
 * raised it, all kept as Strings exactly as received. It has only getters, setters and toString,
 * and implements Serializable so a record can be passed on as a whole.
 */
package com.ixdavo.ifationhome.bean.http;

import java.io.Serializable;

public class AlarmBean implements Serializable {


    /**
     * alarmTime : 03-04 14:23:41
     * alarmValue : 燃气传感器告警，浓度100ppm
     * deviceName : 燃气传感器
     * deviceTypeDesc : 燃气传感器
     * deviceId : 1652144
     * alarmTypeDesc : 燃气传感器告警
     * id : 1
     * deviceType : airDetector
     */

    private String alarmTime; //报警时间--
    /**
     * The text already includes the reading, as in the sample's 100ppm; there is no separate
     * numeric field for it.
     */
    private String alarmValue;//报警值--报警内容
    private String deviceName;//报警设备名称
    private String deviceTypeDesc;//报警设备--燃气传感器
    private String deviceId;//设备id
    private String alarmTypeDesc;//报警类型
    /**
     * id is a String even though the sample shows a number, so comparisons must use equals, not
     * ==.
     */
    private String id;
    private String deviceType;//设备类型

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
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

    public String getDeviceTypeDesc() {
        return deviceTypeDesc;
    }

    public void setDeviceTypeDesc(String deviceTypeDesc) {
        this.deviceTypeDesc = deviceTypeDesc;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAlarmTypeDesc() {
        return alarmTypeDesc;
    }

    public void setAlarmTypeDesc(String alarmTypeDesc) {
        this.alarmTypeDesc = alarmTypeDesc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public String toString() {
        // Lists all eight fields in declaration order, each in quotes; fields never set appear as
        // 'null'.
        return "AlarmBean{" +
                "alarmTime='" + alarmTime + '\'' +
                ", alarmValue='" + alarmValue + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceTypeDesc='" + deviceTypeDesc + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", alarmTypeDesc='" + alarmTypeDesc + '\'' +
                ", id='" + id + '\'' +
                ", deviceType='" + deviceType + '\'' +
                '}';
    }
}
