/*
 * Plain get/set holder for the fields every 485 data request shares. Nothing is checked, so each
 * field stays null until it is set.
 */
package com.ixdavo.ifationhome.bean.data;

/**
 * 485面板数据请求的公共字段：uuid、action、tp（"485"/"pass"）与 vs（版本）。
 * 子类直接读取这些字段，所以它们是 protected。
 */
public class BaseDataBean {
    protected String uuid;
    protected String action;
    protected String tp;
    protected String vs;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getVs() {
        return vs;
    }

    public void setVs(String vs) {
        this.vs = vs;
    }
}
