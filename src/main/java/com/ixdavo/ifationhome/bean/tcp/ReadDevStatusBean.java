/*
 * Request payload for reading the state of several devices at once: a uuid and action plus a list
 * of DevItem addresses. Each DevItem is a triple of device type, number and channel. The nested
 * DevItem is static and has both a no-argument constructor with setters and a three-argument
 * constructor. The outer toString embeds each item's own toString through the list's printing.
 */
package com.ixdavo.ifationhome.bean.tcp;

import java.util.List;

/**
 * 批量读取设备状态请求：uuid、action 及要读取的设备地址列表。
 */
public class ReadDevStatusBean {
    private String uuid;
    private String action;
    /**
     * Addresses to read. The list reference is stored as given, so later changes by the caller
     * appear here; null is allowed and prints as devList=null.
     */
    private List<ReadDevStatusBean.DevItem> devList;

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

    public List<ReadDevStatusBean.DevItem> getDevList() {
        return devList;
    }

    public void setDevList(List<ReadDevStatusBean.DevItem> devList) {
        this.devList = devList;
    }

    /**
     * 设备地址：类型、编号、通道
     */
    public static class DevItem {
        private int devType;
        private int devNo;
        private int devCh;

        /**
         * Leaves all three ints at 0 until the setters fill them in.
         */
        public DevItem() {
        }

        /**
         * Arguments go in the order type, number, channel. For example, new DevItem(2, 5, 1)
         * prints DevItem{devType=2, devNo=5, devCh=1}.
         */
        public DevItem(int devType, int devNo, int devCh) {
            this.devType = devType;
            this.devNo = devNo;
            this.devCh = devCh;
        }

        public int getDevType() {
            return devType;
        }

        public void setDevType(int devType) {
            this.devType = devType;
        }

        public int getDevNo() {
            return devNo;
        }

        public void setDevNo(int devNo) {
            this.devNo = devNo;
        }

        public int getDevCh() {
            return devCh;
        }

        public void setDevCh(int devCh) {
            this.devCh = devCh;
        }

        @Override
        public String toString() {
            return "DevItem{devType=" + devType + ", devNo=" + devNo + ", devCh=" + devCh + '}';
        }
    }

    @Override
    public String toString() {
        return "ReadDevStatusBean{" +
                "uuid='" + uuid + '\'' +
                ", action='" + action + '\'' +
                ", devList=" + devList +
                '}';
    }
}
