package com.ixdavo.ifationhome.bean.tcp;

/**
 * 告警弹窗消息：报警文字、门锁告警码、设备类型、用户编号，以及弹窗时是否震动/响铃。
 */
public class CmtAlarmMessageBean {
    private String alert;
    private String alarmCode;
    private String devType;
    private String userID;
    private int shockStatus;
    private int voiceStatus;

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getAlarmCode() {
        return alarmCode;
    }

    public void setAlarmCode(String alarmCode) {
        this.alarmCode = alarmCode;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getShockStatus() {
        return shockStatus;
    }

    public void setShockStatus(int shockStatus) {
        this.shockStatus = shockStatus;
    }

    public int getVoiceStatus() {
        return voiceStatus;
    }

    public void setVoiceStatus(int voiceStatus) {
        this.voiceStatus = voiceStatus;
    }

    @Override
    public String toString() {
        return "CmtAlarmMessageBean{" +
                "alert='" + alert + '\'' +
                ", alarmCode='" + alarmCode + '\'' +
                ", devType='" + devType + '\'' +
                ", userID='" + userID + '\'' +
                ", shockStatus=" + shockStatus +
                ", voiceStatus=" + voiceStatus +
                '}';
    }
}
