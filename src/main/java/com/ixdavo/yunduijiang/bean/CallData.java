/*
 * Holds the mutable state of the current call, which can be reused between calls. Callers read and
 * write each field through its accessors, and reset() restores exactly the values that the field
 * initializers give a new instance.
 */
package com.ixdavo.yunduijiang.bean;

import com.ixdavo.yunduijiang.config.Constant;

/**
 * 当前通话的数据：对方设备、会话类型、通话状态和 SIP 状态码。
 */
public class CallData {
    private String devId;
    /**
     * These defaults must match the values in reset(), so that a new instance and a reset one look
     * the same.
     */
    private Constant.SessionMode sessionMode = Constant.SessionMode.NULL;
    private Constant.CallStatus status = Constant.CallStatus.IDLE;
    /**
     * Zero means that no code has been recorded, both for a new instance and after reset().
     */
    private int sipStatusCode;

    public void reset() {
        devId = null;
        sessionMode = Constant.SessionMode.NULL;
        status = Constant.CallStatus.IDLE;
        sipStatusCode = 0;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public Constant.SessionMode getSessionMode() {
        return sessionMode;
    }

    public void setSessionMode(Constant.SessionMode sessionMode) {
        this.sessionMode = sessionMode;
    }

    public Constant.CallStatus getStatus() {
        return status;
    }

    public void setStatus(Constant.CallStatus status) {
        this.status = status;
    }

    public int getSipStatusCode() {
        return sipStatusCode;
    }

    public void setSipStatusCode(int sipStatusCode) {
        this.sipStatusCode = sipStatusCode;
    }
}
