/*
 * Command that gives a door unit a new id together with its sip server and passwords. The current
 * id comes from the inherited devId and the new one from newId.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 修改门口机 ID 与 sip 设置(/wifi/exsip/set)。
 */
public class DevChangeId extends DevCmdBean {
    private String newId;
    /**
     * decPsw and sipPsw are separate plain strings with no check between them.
     */
    private String decPsw;
    private String sipSev;
    private String sipPsw;

    public String getNewId() {
        return newId;
    }

    public void setNewId(String newId) {
        this.newId = newId;
    }

    public String getDecPsw() {
        return decPsw;
    }

    public void setDecPsw(String decPsw) {
        this.decPsw = decPsw;
    }

    public String getSipSev() {
        return sipSev;
    }

    public void setSipSev(String sipSev) {
        this.sipSev = sipSev;
    }

    public String getSipPsw() {
        return sipPsw;
    }

    public void setSipPsw(String sipPsw) {
        this.sipPsw = sipPsw;
    }
}
