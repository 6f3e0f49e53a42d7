/*
 * Carries a scene message whose steps can drive lights or sirens, and it can move between Android
 * components as a Parcelable or through Java serialization. The outer bean holds uuid, action,
 * sceneNo, enable and a list of LinkageBean steps. Each step has shared addressing fields plus one
 * group of lighting settings and one group of siren settings, and nothing in this class ties a
 * group to a given action. writeToParcel and CREATOR.createFromParcel share the order uuid,
 * action, sceneNo, enable, linkage, so they must change together.
 */
package com.ixdavo.ifationhome.bean.tcp;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Either the Parcel path below or Java serialization of all fields can carry this bean, and the
 * two paths share no code.
 */
public class SetSceneSirenSendBean implements Parcelable, Serializable {
    private String uuid;
    private String action;
    private int sceneNo;
    private int enable;

    /**
     * Declared as an ArrayList, so setLinkage accepts only an ArrayList while getLinkage hands it
     * out as a List. The initializer gives both constructors an empty list.
     */
    private ArrayList<LinkageBean> linkage = new ArrayList<>();

    public SetSceneSirenSendBean() {

    }

    /**
     * Sets only the scene number and the enable flag; uuid and action stay null until they are
     * set.
     */
    public SetSceneSirenSendBean(int sceneNo, int enable) {
        this.sceneNo = sceneNo;
        this.enable = enable;
    }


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

    public int getSceneNo() {
        return sceneNo;
    }

    public void setSceneNo(int sceneNo) {
        this.sceneNo = sceneNo;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public List<LinkageBean> getLinkage() {
        return linkage;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show up here.
     */
    public void setLinkage(ArrayList<LinkageBean> linkage) {
        this.linkage = linkage;
    }

    @Override
    public String toString() {
        return "SetSceneSendBean{" +
                "uuid='" + uuid + '\'' +
                ", action='" + action + '\'' +
                ", sceneNo=" + sceneNo +
                ", enable=" + enable +
                ", linkage=" + linkage +
                '}';
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(uuid);
        dest.writeString(action);
        dest.writeInt(sceneNo);
        dest.writeInt(enable);
        // Each entry goes through the Serializable path of writeList, so all of a step's lighting
        // and siren fields travel together. As an inner class, each entry also carries its link to
        // the enclosing bean.
        dest.writeList(linkage);
    }

    /**
     * Android rebuilds instances through this static field, and Parcelable requires it to be
     * public and named exactly CREATOR.
     */
    public static final Creator<SetSceneSirenSendBean> CREATOR = new Creator<SetSceneSirenSendBean>() {
        @Override
        public SetSceneSirenSendBean createFromParcel(Parcel source) {
            SetSceneSirenSendBean module = new SetSceneSirenSendBean();
            module.uuid = source.readString();
            module.action = source.readString();
            module.sceneNo = source.readInt();
            module.enable = source.readInt();
            // The reads mirror writeToParcel one for one. readList fills the list passed to it,
            // which is why a new list is assigned first.
            module.linkage = new ArrayList<LinkageBean>();
            source.readList(module.linkage, getClass().getClassLoader());
            return module;
        }

        @Override
        public SetSceneSirenSendBean[] newArray(int size) {
            return new SetSceneSirenSendBean[size];
        }
    };

    /**
     * One step of the scene. action, devType, devNo, devCh and cmd address and command the target,
     * and timer holds the step's delay; the optional lighting and siren settings follow.
     */
    public class LinkageBean implements Serializable {

        private String action;//动作
        private int devType;//子系统号
        private String cmd;//命令
        private int devNo;//模块号
        private int devCh;//设备通道号
        private int timer;//延时;

        //灯光操作search search  color  color_temp
        private String value;       //开 关 0x01 0x00
        /**
         * The lighting settings are kept as Strings and the siren settings below as ints. No
         * setter checks a value against the ranges noted beside these fields, so callers must
         * supply values in range.
         */
        private String dimmer;      //亮度 01-64
        private String colorx;      //色度x 0xFF
        private String colory;      //色度y 0xFF
        private String colorTemp;   //色温 0xFF
        private String transTime;   //渐变时间02 0x00 0x00


        //警报器操作alarm_start alarm_email
        private int warningMode;        //0-无警/1-辅助报警/2-火灾报警/3-匪警
        private int sirenLevel;         //0-无警示/1-低分贝/2-中分贝/3-高分贝
        private int strobe;             //警笛闪光0-不闪/1-闪
        private int strobeLevel;        //1-低分贝/2-中分贝/3-高分贝
        private int strobeDutyCycle;    //0：灵敏/1：正常
        /**
         * Fields left unset keep Java defaults, null for the lighting Strings and 0 for the siren
         * ints, and they are still written when a step is serialized.
         */
        private int warningDuration;    //警报时长 0++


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

        public String getCmd() {
            return cmd;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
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

        public int getTimer() {
            return timer;
        }

        public void setTimer(int timer) {
            this.timer = timer;
        }


        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getDimmer() {
            return dimmer;
        }

        public void setDimmer(String dimmer) {
            this.dimmer = dimmer;
        }

        public String getColorx() {
            return colorx;
        }

        public void setColorx(String colorx) {
            this.colorx = colorx;
        }

        public String getColory() {
            return colory;
        }

        public void setColory(String colory) {
            this.colory = colory;
        }

        public String getColorTemp() {
            return colorTemp;
        }

        public void setColorTemp(String colorTemp) {
            this.colorTemp = colorTemp;
        }

        public String getTransTime() {
            return transTime;
        }

        public void setTransTime(String transTime) {
            this.transTime = transTime;
        }

        public int getWarningMode() {
            return warningMode;
        }

        public void setWarningMode(int warningMode) {
            this.warningMode = warningMode;
        }

        public int getSirenLevel() {
            return sirenLevel;
        }

        public void setSirenLevel(int sirenLevel) {
            this.sirenLevel = sirenLevel;
        }

        public int getStrobe() {
            return strobe;
        }

        public void setStrobe(int strobe) {
            this.strobe = strobe;
        }

        public int getStrobeLevel() {
            return strobeLevel;
        }

        public void setStrobeLevel(int strobeLevel) {
            this.strobeLevel = strobeLevel;
        }

        public int getStrobeDutyCycle() {
            return strobeDutyCycle;
        }

        public void setStrobeDutyCycle(int strobeDutyCycle) {
            this.strobeDutyCycle = strobeDutyCycle;
        }

        public int getWarningDuration() {
            return warningDuration;
        }

        public void setWarningDuration(int warningDuration) {
            this.warningDuration = warningDuration;
        }

        /**
         * Prints every field of both groups, so the outer toString shows each step in full.
         */
        @Override
        public String toString() {
            return "LinkageBean{" +
                    "action='" + action + '\'' +
                    ", devType=" + devType +
                    ", cmd='" + cmd + '\'' +
                    ", devNo=" + devNo +
                    ", devCh=" + devCh +
                    ", timer=" + timer +
                    ", value='" + value + '\'' +
                    ", dimmer='" + dimmer + '\'' +
                    ", colorx='" + colorx + '\'' +
                    ", colory='" + colory + '\'' +
                    ", colorTemp='" + colorTemp + '\'' +
                    ", transTime='" + transTime + '\'' +
                    ", warningMode=" + warningMode +
                    ", sirenLevel=" + sirenLevel +
                    ", strobe=" + strobe +
                    ", strobeLevel=" + strobeLevel +
                    ", strobeDutyCycle=" + strobeDutyCycle +
                    ", warningDuration=" + warningDuration +
                    '}';
        }
    }

}
