/*
 * Holds fourteen String fields that are filled one at a time through setters, because only the
 * implicit no-argument constructor exists. Every field therefore starts as null. No field is
 * parsed, validated or related to another, and toString prints all fourteen in the order they are
 * declared.
 */
package com.gardarel.community.model;

import java.io.Serializable;

/**
 * Implements Serializable, and since every field is a String, default Java serialization writes
 * all fourteen values with no custom handling.
 */
public class HouseOwnerStateBean  implements Serializable {

    /**
     * Each setter below stores its argument as given, including null or an empty string. Values
     * that look numeric are still kept as text, so any arithmetic or comparison has to be done by
     * callers.
     */
    private  String SFYSWT;

    private   String KFSD;

    private   String LXDH;

    private   String DY;

    private   String FWBH;

    private   String FJLX;

    private   String ZXZK;

    private   String HX;

    private   String FJH;

    private   String JZMJ;

    private   String QSZJ;

    private   String LH;

    private   String JZZJ;

    private   String FJZT;

    public String getSFYSWT() {
        return SFYSWT;
    }

    public void setSFYSWT(String SFYSWT) {
        this.SFYSWT = SFYSWT;
    }

    public String getKFSD() {
        return KFSD;
    }

    public void setKFSD(String KFSD) {
        this.KFSD = KFSD;
    }

    public String getLXDH() {
        return LXDH;
    }

    public void setLXDH(String LXDH) {
        this.LXDH = LXDH;
    }

    public String getDY() {
        return DY;
    }

    public void setDY(String DY) {
        this.DY = DY;
    }

    public String getFWBH() {
        return FWBH;
    }

    public void setFWBH(String FWBH) {
        this.FWBH = FWBH;
    }

    public String getFJLX() {
        return FJLX;
    }

    public void setFJLX(String FJLX) {
        this.FJLX = FJLX;
    }

    public String getZXZK() {
        return ZXZK;
    }

    public void setZXZK(String ZXZK) {
        this.ZXZK = ZXZK;
    }

    public String getHX() {
        return HX;
    }

    public void setHX(String HX) {
        this.HX = HX;
    }

    public String getFJH() {
        return FJH;
    }

    public void setFJH(String FJH) {
        this.FJH = FJH;
    }

    public String getJZMJ() {
        return JZMJ;
    }

    public void setJZMJ(String JZMJ) {
        this.JZMJ = JZMJ;
    }

    public String getQSZJ() {
        return QSZJ;
    }

    public void setQSZJ(String QSZJ) {
        this.QSZJ = QSZJ;
    }

    public String getLH() {
        return LH;
    }

    public void setLH(String LH) {
        this.LH = LH;
    }

    public String getJZZJ() {
        return JZZJ;
    }

    public void setJZZJ(String JZZJ) {
        this.JZZJ = JZZJ;
    }

    public String getFJZT() {
        return FJZT;
    }

    public void setFJZT(String FJZT) {
        this.FJZT = FJZT;
    }

    /**
     * Follows the declaration order from SFYSWT to FJZT. An unset field prints as the word null,
     * for example FJH='null', because Java string concatenation turns a null reference into that
     * text.
     */
    @Override
    public String toString() {
        return "HouseOwnerStateBean{" +
                "SFYSWT='" + SFYSWT + '\'' +
                ", KFSD='" + KFSD + '\'' +
                ", LXDH='" + LXDH + '\'' +
                ", DY='" + DY + '\'' +
                ", FWBH='" + FWBH + '\'' +
                ", FJLX='" + FJLX + '\'' +
                ", ZXZK='" + ZXZK + '\'' +
                ", HX='" + HX + '\'' +
                ", FJH='" + FJH + '\'' +
                ", JZMJ='" + JZMJ + '\'' +
                ", QSZJ='" + QSZJ + '\'' +
                ", LH='" + LH + '\'' +
                ", JZZJ='" + JZZJ + '\'' +
                ", FJZT='" + FJZT + '\'' +
                '}';
    }
}
