/*
 * Carries a scene-setting message that can move between Android components as a Parcelable and
 * also through Java serialization. It holds a scene number, an enable flag, uuid, action, an sn
 * value and a list of LinkageBean steps. writeToParcel and CREATOR.createFromParcel must handle
 * the fields in the same order: uuid, action, sceneNo, enable, linkage, then sn. If the order
 * differs, every later value is read into the wrong field.
 */
package com.ixdavo.ifationhome.bean.tcp;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SetSceneSendBean implements Parcelable, Serializable{
    /**
     * Written last to the parcel and read back last there, but left out of the toString text.
     */
    private int sn;

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    private String uuid;
    private String action;
    private int sceneNo;
    private int enable;
    public SetSceneSendBean(){

    }
    /**
     * Field initializers run before either constructor body, wherever this line sits, so both
     * constructors start with an empty, non-null list.
     */
    private List<LinkageBean> linkage = new ArrayList<>();

    public SetSceneSendBean(int sceneNo, int enable){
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

    public void setLinkage(List<LinkageBean> linkage) {
        this.linkage = linkage;
    }

    /**
     * LinkageBean defines no toString, so the entries print in Object's default
     * class-name-and-hash form.
     */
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
        // writeList stores each LinkageBean as a Serializable value. Because LinkageBean is an
        // inner class, each entry's serialized form also includes the enclosing bean it was
        // created from.
        dest.writeList(linkage);
        dest.writeInt(sn);
    }

    public static final Creator<SetSceneSendBean> CREATOR = new Creator<SetSceneSendBean>(){
        @Override
        public SetSceneSendBean createFromParcel(Parcel source) {
            SetSceneSendBean module = new SetSceneSendBean();
            module.uuid = source.readString();
            module.action = source.readString();
            module.sceneNo = source.readInt();
            module.enable = source.readInt();
            // readList adds into the list it is given, so a fresh empty list is put in place
            // first. The Creator's own class loader resolves LinkageBean when the entries are
            // rebuilt.
            module.linkage = new ArrayList<LinkageBean>();
            source.readList(module.linkage, getClass().getClassLoader());
            module.sn = source.readInt();
            return module;
        }

        @Override
        public SetSceneSendBean[] newArray(int size) {
            return new SetSceneSendBean[size];
        }
    };

    /**
     * Each step names a subsystem, module and channel, a command, an action and a delay in timer.
     * Unlike SetLinkageAnFangBean.LinkageBean, it holds devType, devNo and devCh as ints.
     */
    public class LinkageBean implements Serializable{
        private String action;//动作
        private int devType;//子系统号
        private String cmd;//命令
        private int devNo;//模块号
        private int devCh;//设备通道号
        private int timer;//延时;
        private String transTime;//渐变时间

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
    }

}
