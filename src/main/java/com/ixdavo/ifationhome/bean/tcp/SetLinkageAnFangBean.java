/*
 * Holds one linkage-setting message as plain Serializable data: a header of uuid, action, devType
 * and devNo, a cycle array, and a list of LinkageBean entries that each carry an action,
 * subsystem, module, channel and command. Nothing here builds, checks or sends the message;
 * callers fill it through the setters and read it back through the getters.
 */
package com.ixdavo.ifationhome.bean.tcp;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class SetLinkageAnFangBean implements Serializable {
    private String uuid;//消息识别码
    private String action;//动作
    private int devType;//子系统号
    private String devNo;//模块号
    /**
     * The array is stored and returned by reference, so later changes a caller makes to it after
     * setCycle or getCycle show up in this bean.
     */
    private int[] cycle;//周期
    /**
     * Starts as null and nothing here creates a list, so a caller must call setLinkage before
     * adding entries through getLinkage.
     */
    private List<LinkageBean> linkage;//列表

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

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public String getDevNo() {
        return devNo;
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }

    public int[] getCycle() {
        return cycle;
    }

    public void setCycle(int[] cycle) {
        this.cycle = cycle;
    }

    public List<LinkageBean> getLinkage() {
        return linkage;
    }

    public void setLinkage(List<LinkageBean> linkage) {
        this.linkage = linkage;
    }

    /**
     * A null cycle or linkage prints as the word null instead of throwing, through Arrays.toString
     * and string concatenation.
     */
    @Override
    public String toString() {
        return "SetLinkageAnFangBean{" +
                "uuid='" + uuid + '\'' +
                ", action='" + action + '\'' +
                ", devType='" + devType + '\'' +
                ", devNo='" + devNo + '\'' +
                ", cycle=" + Arrays.toString(cycle) +
                ", linkage=" + linkage +
                '}';
    }

    /**
     * This is a non-static inner class, so each entry must be created through an enclosing
     * instance, as in outer.new LinkageBean(). Unlike the outer bean, it holds devType and devNo
     * as Strings.
     */
    public class LinkageBean implements Serializable{
        private String action;//动作
        private String devType;//子系统号
        private String devNo;//模块号
        private String devCh;//设备通道号
        private String cmd;//命令

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getDevType() {
            return devType;
        }

        public void setDevType(String devType) {
            this.devType = devType;
        }

        public String getDevNo() {
            return devNo;
        }

        public void setDevNo(String devNo) {
            this.devNo = devNo;
        }

        public String getDevCh() {
            return devCh;
        }

        public void setDevCh(String devCh) {
            this.devCh = devCh;
        }

        public String getCmd() {
            return cmd;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        @Override
        public String toString() {
            return "LinkageBean{" +
                    "action='" + action + '\'' +
                    ", devType='" + devType + '\'' +
                    ", devNo='" + devNo + '\'' +
                    ", devCh='" + devCh + '\'' +
                    ", cmd='" + cmd + '\'' +
                    '}';
        }
    }
}
