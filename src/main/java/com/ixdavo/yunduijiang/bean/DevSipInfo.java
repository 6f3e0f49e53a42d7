/*
 * Reply with a door unit's sip password and server. It uses the same field names, sipPsw and
 * sipSev, as DevChangeId.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 门口机的 sip 信息(/wifi/exsip/get)。
 */
public class DevSipInfo extends DevCmdBean {
    private String sipPsw;
    private String sipSev;

    public String getSipPsw() {
        return sipPsw;
    }

    public void setSipPsw(String sipPsw) {
        this.sipPsw = sipPsw;
    }

    public String getSipSev() {
        return sipSev;
    }

    public void setSipSev(String sipSev) {
        this.sipSev = sipSev;
    }
}
