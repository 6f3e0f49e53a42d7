/*
 * Holds three on/off phone settings as Strings rather than booleans, so callers compare text; a
 * new instance has all three null.
 */
package com.ixdavo.ifationhome.bean.http;

/**
 * Implements neither Serializable nor Parcelable, unlike the other beans in this package.
 */
public class NotifyConfigBean {

    private String notifyStatus;// 手机通知开关
    private String voiceStatus; // 手机语音开关
    private String shockStatus; // 手机震动开关

    public NotifyConfigBean() {
    }

    public String getNotifyStatus() {
        return notifyStatus;
    }

    public void setNotifyStatus(String notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    public String getShockStatus() {
        return shockStatus;
    }

    public void setShockStatus(String shockStatus) {
        this.shockStatus = shockStatus;
    }

    public String getVoiceStatus() {
        return voiceStatus;
    }

    public void setVoiceStatus(String voiceStatus) {
        this.voiceStatus = voiceStatus;
    }
}
