/*
 * Alarm notice from a door unit; both the device id and the tick are kept as unparsed strings.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 门口机报警(/wifi/device_alarm)：设备 ID 与报警时间戳。
 */
public class DevAlarm {
    private String devId;
    private String tick;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getTick() {
        return tick;
    }

    public void setTick(String tick) {
        this.tick = tick;
    }
}
