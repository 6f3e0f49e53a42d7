/*
 * Describes one call as strings: the peer device, the kind of call, three timestamps and a photo
 * flag. Nothing here converts or validates any of them.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 一次通话的记录。
 */
public class CallRecord {
    private String devId;
    /**
     * The type is stored as text, so callers compare it against "1" or "2" as strings, not as
     * numbers.
     */
    private String type;   //1 来电 2 监视
    /**
     * The alerting, connect and terminate times are stored as given, with no check on their format
     * or order.
     */
    private String alertingTime;
    private String connectTime;
    private String terminateTime;
    /**
     * Under this convention, null or any value other than "1" means no photo.
     */
    private String photo;   //"1" 已拍照

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAlertingTime() {
        return alertingTime;
    }

    public void setAlertingTime(String alertingTime) {
        this.alertingTime = alertingTime;
    }

    public String getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(String connectTime) {
        this.connectTime = connectTime;
    }

    public String getTerminateTime() {
        return terminateTime;
    }

    public void setTerminateTime(String terminateTime) {
        this.terminateTime = terminateTime;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
