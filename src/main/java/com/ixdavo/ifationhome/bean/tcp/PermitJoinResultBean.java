/*
 * Holds a result record of five scalar fields plus a list of ChannelBean entries, and lets Android
 * pass it as a Parcelable. writeToParcel writes the scalars and then the list, and CREATOR reads
 * them back in that order into a new instance. List entries cross the parcel through Java
 * serialization, since ChannelBean is Serializable rather than Parcelable.
 */
package com.ixdavo.ifationhome.bean.tcp;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 允许入网（permit join）的结果
 */
public class PermitJoinResultBean implements Parcelable {

    private String uuid;        //用于唯一标识消息
    private String result;      //执行结果
    private int devNo;        //子设备号
    /**
     * devChNum is stored separately from chList; nothing here keeps it equal to chList.size().
     */
    private int devChNum;        //该设备主控的设备个数。
    private String errno;       //错误码

    /**
     * Starts as an empty list, so getChList does not return null before setChList runs; setChList
     * keeps the caller's list itself, and getChList hands out that same live list.
     */
    private ArrayList<ChannelBean> chList = new ArrayList<>();

    public static final Parcelable.Creator<PermitJoinResultBean> CREATOR = new Parcelable.Creator<PermitJoinResultBean>() {
        @Override
        public PermitJoinResultBean createFromParcel(Parcel source) {
            PermitJoinResultBean module = new PermitJoinResultBean();
            module.uuid = source.readString();
            module.result = source.readString();
            module.devNo = source.readInt();
            module.devChNum = source.readInt();
            module.errno = source.readString();
            module.chList = new ArrayList<ChannelBean>();
            // readList appends to the list passed in, which is why a fresh list is assigned just
            // above; the class loader is the anonymous Creator's own, used when reading the
            // elements back.
            source.readList(module.chList, this.getClass().getClassLoader());
            return module;
        }

        @Override
        public PermitJoinResultBean[] newArray(int size) {
            return new PermitJoinResultBean[size];
        }
    };

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getDevNo() {
        return devNo;
    }

    public void setDevNo(int devNo) {
        this.devNo = devNo;
    }


    public int getDevChNum() {
        return devChNum;
    }

    public void setDevChNum(int devChNum) {
        this.devChNum = devChNum;
    }

    public String getErrno() {
        return errno;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public ArrayList<ChannelBean> getChList() {
        return chList;
    }

    public void setChList(ArrayList<ChannelBean> chList) {
        this.chList = chList;
    }

    @Override
    public String toString() {
        return "PermitJoinResultBean{" +
                "uuid='" + uuid + '\'' +
                ", result='" + result + '\'' +
                ", devNo=" + devNo +
                ", devChNum='" + devChNum + '\'' +
                ", errno='" + errno + '\'' +
                ", chList=" + chList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(result);
        dest.writeInt(devNo);
        dest.writeInt(devChNum);
        dest.writeString(errno);
        // writeList writes the element count and then each element; the reads in CREATOR must keep
        // this position, after errno.
        dest.writeList(chList);
    }

    /**
     * A static nested class: instances hold no reference to an enclosing
     * PermitJoinResultBean.
     */
    public static class ChannelBean implements Serializable {
        /**
         * No serialVersionUID is declared, so Java derives one from the class shape, and changing
         * these fields changes it.
         */
        private int devType;
        private int devCh;

        public int getDevType() {
            return devType;
        }

        public void setDevType(int devType) {
            this.devType = devType;
        }

        public int getDevCh() {
            return devCh;
        }

        public void setDevCh(int devCh) {
            this.devCh = devCh;
        }

        @Override
        public String toString() {
            return "ChannelBean{" +
                    "devType=" + devType +
                    ", devCh=" + devCh +
                    '}';
        }
    }

}
