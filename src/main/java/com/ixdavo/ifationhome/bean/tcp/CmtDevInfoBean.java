/*
 * Holds ten fields describing one device's type, number, channel, state, messages, dimmer and
 * level, and lets Android pass them between components as a Parcelable. writeToParcel writes the
 * fields in one fixed order, and CREATOR reads them back in that same order into a fresh instance,
 * so the two must always be changed together. Apart from that it is a plain mutable holder with no
 * checks on any value.
 */
package com.ixdavo.ifationhome.bean.tcp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 单品设备状态
 */
public class CmtDevInfoBean implements Parcelable {

    private int devType;      //设备类型
    private int devNo;        //设备编号
    private String action;    //控制指令
    private int devCh;        //设备通道号
    private int state;        //状态
    private String uuid;
    private int msgType;
    private int msg;
    private int dimmer;
    private int level;

    /**
     * Uses the implicit no-arg constructor and sets the private fields directly, which a nested
     * class may do. A Parcel stores no field names, so swapping two reads of the same type would
     * put values in the wrong fields without any error. Mixing up a string read and an int read
     * would misalign every value after it.
     */
    public static final Creator<CmtDevInfoBean> CREATOR = new Creator<CmtDevInfoBean>() {
        @Override
        public CmtDevInfoBean createFromParcel(Parcel source) {
            CmtDevInfoBean module = new CmtDevInfoBean();
            module.devType = source.readInt();
            module.devNo = source.readInt();
            module.action = source.readString();
            module.devCh = source.readInt();
            module.state = source.readInt();
            module.uuid = source.readString();
            module.msgType = source.readInt();
            module.msg = source.readInt();
            module.dimmer = source.readInt();
            module.level = source.readInt();
            return module;
        }

        @Override
        public CmtDevInfoBean[] newArray(int size) {
            return new CmtDevInfoBean[size];
        }
    };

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

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getDevCh() {
        return devCh;
    }

    public void setDevCh(int devCh) {
        this.devCh = devCh;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsg() {
        return msg;
    }

    public void setMsg(int msg) {
        this.msg = msg;
    }

    public int getDimmer() {
        return dimmer;
    }

    public void setDimmer(int dimmer) {
        this.dimmer = dimmer;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return "CmtDevInfoBean{" +
                "devType=" + devType +
                ", devNo=" + devNo +
                ", action='" + action + '\'' +
                ", devCh=" + devCh +
                ", state=" + state +
                ", uuid='" + uuid + '\'' +
                ", msgType=" + msgType +
                ", msg=" + msg +
                ", dimmer=" + dimmer +
                ", level=" + level +
                '}';
    }

    /**
     * 0 declares that the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not read, so the bytes are the same whether or not the bean is written as a return
     * value; the order here is the contract CREATOR follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(devType);
        dest.writeInt(devNo);
        dest.writeString(action);
        dest.writeInt(devCh);
        dest.writeInt(state);
        dest.writeString(uuid);
        dest.writeInt(msgType);
        dest.writeInt(msg);
        dest.writeInt(dimmer);
        dest.writeInt(level);
    }
}
