/*
 * Holds one alarm popup's content: the alert text, a lock alarm code, the device type, a user id,
 * and two ints for shock and voice. The constructor fills the two ints from the stored user info,
 * so each message takes the user's settings as they are when it is built. The setters can override
 * them later.
 */
package com.ixdavo.ifationhome.bean.tcp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.gardarel.community.utils.SharedPreUtils;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;

/**
 * 告警弹窗消息：报警文字、门锁告警码、设备类型、用户编号，以及弹窗时是否震动/响铃。
 */
public class CmtAlarmMessageBean {
    private String alert;
    private String alarmCode;
    private String devType;
    private String userID;
    /**
     * These stay 0 when no user info is stored.
     */
    private int shockStatus;
    private int voiceStatus;

    /** 震动/响铃取用户的推送设置（声音、震动），登录和推送设置页把它们存在 USER_INFO 里 */
    public CmtAlarmMessageBean() {
        // Reads the saved user info JSON from shared preferences. An empty or missing value skips
        // the parse and leaves both ints at 0.
        String info = SharedPreUtils.getString("dubracelet_dfkj", KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(info)) {
            // A malformed JSON string makes fastjson throw here, so building the message fails.
            UserInfoBean user = JSON.parseObject(info, UserInfoBean.class);
            shockStatus = user.getShockStatus();
            voiceStatus = user.getVoiceStatus();
        }
    }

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
