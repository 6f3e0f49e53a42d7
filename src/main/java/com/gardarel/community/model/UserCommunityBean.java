/*
 * Carries a community record as nine strings behind plain accessors that store and return values
 * unchanged, null included. The upper-case fields and the lower-case fields are separate; nothing
 * here copies one group into the other, so filling one group leaves the other null.
 */
package com.gardarel.community.model;

import java.io.Serializable;

public class UserCommunityBean implements Serializable {
    private String XQMC;//小区名称
    private String KFDH;//管家电话
    /**
     * XMBH also appears on UserInfoBean; the two fields are independent and nothing here keeps
     * them in step.
     */
    private String XMBH;//物业公司名称编号
    private String FLAG;//id

    /**
     * These five fields have no inline notes, and toString shows only the first three of them.
     */
    private String village_id;
    private String village_name;
    private String village_address;
    private String uid;
    private String room_addrss;

    public String getXQMC() {
        return XQMC;
    }

    public void setXQMC(String XQMC) {
        this.XQMC = XQMC;
    }

    public String getKFDH() {
        return KFDH;
    }

    public void setKFDH(String KFDH) {
        this.KFDH = KFDH;
    }

    public String getXMBH() {
        return XMBH;
    }

    public void setXMBH(String XMBH) {
        this.XMBH = XMBH;
    }

    public String getFLAG() {
        return FLAG;
    }

    public void setFLAG(String FLAG) {
        this.FLAG = FLAG;
    }

    public String getVillage_id() {
        return village_id;
    }

    public void setVillage_id(String village_id) {
        this.village_id = village_id;
    }

    public String getVillage_name() {
        return village_name;
    }

    public void setVillage_name(String village_name) {
        this.village_name = village_name;
    }

    public String getVillage_address() {
        return village_address;
    }

    public void setVillage_address(String village_address) {
        this.village_address = village_address;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRoom_addrss() {
        return room_addrss;
    }

    public void setRoom_addrss(String room_addrss) {
        this.room_addrss = room_addrss;
    }

    @Override
    public String toString() {
        // uid and room_addrss are left out of this text; a null field prints as null between the
        // quotes, so an unset value and the string "null" look the same.
        return "UserCommunityBean{" +
                "XQMC='" + XQMC + '\'' +
                ", KFDH='" + KFDH + '\'' +
                ", XMBH='" + XMBH + '\'' +
                ", FLAG='" + FLAG + '\'' +
                ", village_id='" + village_id + '\'' +
                ", village_name='" + village_name + '\'' +
                ", village_address='" + village_address + '\'' +
                '}';
    }
}
