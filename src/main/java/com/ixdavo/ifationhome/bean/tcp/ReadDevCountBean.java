/*
 * Request payload holding a uuid, an action string and a list of integer device types to count. It
 * is a mutable bean: the setters store whatever they are given, and toString prints all three
 * fields for logging.
 */
package com.ixdavo.ifationhome.bean.tcp;

import java.util.List;

/**
 * 读取各类设备数量请求：uuid、action 及要统计的设备类型列表。
 */
public class ReadDevCountBean {
    private String uuid;
    private String action;
    /**
     * Device type codes to count. The list reference is stored as given, so an empty or null list
     * is kept unchanged and later edits by the caller show through.
     */
    private List<Integer> devTypeList;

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

    public List<Integer> getDevTypeList() {
        return devTypeList;
    }

    public void setDevTypeList(List<Integer> devTypeList) {
        this.devTypeList = devTypeList;
    }

    @Override
    public String toString() {
        return "ReadDevCountBean{" +
                "uuid='" + uuid + '\'' +
                ", action='" + action + '\'' +
                ", devTypeList=" + devTypeList +
                '}';
    }
}
