/*
 * Holds nineteen string values for one record, each with a plain getter and setter. The
 * seventeen-argument constructor fills every field except CLZT and XMBH, which remain null until
 * set; the empty constructor leaves all nineteen null. No equals, hashCode or toString is
 * declared, so instances compare by identity and print in the default Object form.
 */
package com.gardarel.community.model;

import java.io.Serializable;

/**
 * Implements Serializable; every field is a String, so the default serialization mechanism covers
 * the whole object without extra code.
 */
public class RepairDetailBean implements Serializable {

    /**
     * CLZT and XMBH are the only fields the full constructor does not take; code that builds an
     * instance through that constructor must call setCLZT and setXMBH afterwards if those values
     * are needed.
     */
    private String CLZT;
    private String XMBH;
    private String DQZT;
    private String SJMS;
    private String GDH;
    private String FWBH;
    private String XTP4;
    private String TP;
    private String FYR;
    private String XTP1;
    private String TJSJ;
    private String XTP2;
    private String XTP3;
    private String TP4;

    private String SJLX;
    private String TP1;
    private String TP2;
    private String TP3;
    private String FYRSJH;

    public String getCLZT() {
        return CLZT;
    }

    public void setCLZT(String CLZT) {
        this.CLZT = CLZT;
    }

    public String getXMBH() {
        return XMBH;
    }

    public void setXMBH(String XMBH) {
        this.XMBH = XMBH;
    }

    public String getDQZT() {
        return DQZT;
    }

    public void setDQZT(String DQZT) {
        this.DQZT = DQZT;
    }

    public String getSJMS() {
        return SJMS;
    }

    public void setSJMS(String SJMS) {
        this.SJMS = SJMS;
    }

    public String getGDH() {
        return GDH;
    }

    public void setGDH(String GDH) {
        this.GDH = GDH;
    }

    public String getFWBH() {
        return FWBH;
    }

    public void setFWBH(String FWBH) {
        this.FWBH = FWBH;
    }

    public String getXTP4() {
        return XTP4;
    }

    public void setXTP4(String XTP4) {
        this.XTP4 = XTP4;
    }

    public String getTP() {
        return TP;
    }

    public void setTP(String TP) {
        this.TP = TP;
    }

    public String getFYR() {
        return FYR;
    }

    public void setFYR(String FYR) {
        this.FYR = FYR;
    }

    public String getXTP1() {
        return XTP1;
    }

    public void setXTP1(String XTP1) {
        this.XTP1 = XTP1;
    }

    public String getTJSJ() {
        return TJSJ;
    }

    public void setTJSJ(String TJSJ) {
        this.TJSJ = TJSJ;
    }

    public String getXTP2() {
        return XTP2;
    }

    public void setXTP2(String XTP2) {
        this.XTP2 = XTP2;
    }

    public String getXTP3() {
        return XTP3;
    }

    public void setXTP3(String XTP3) {
        this.XTP3 = XTP3;
    }

    public String getTP4() {
        return TP4;
    }

    public void setTP4(String TP4) {
        this.TP4 = TP4;
    }

    public String getSJLX() {
        return SJLX;
    }

    public void setSJLX(String SJLX) {
        this.SJLX = SJLX;
    }

    public String getTP1() {
        return TP1;
    }

    public void setTP1(String TP1) {
        this.TP1 = TP1;
    }

    public String getTP2() {
        return TP2;
    }

    public void setTP2(String TP2) {
        this.TP2 = TP2;
    }

    public String getTP3() {
        return TP3;
    }

    public void setTP3(String TP3) {
        this.TP3 = TP3;
    }

    public String getFYRSJH() {
        return FYRSJH;
    }

    public void setFYRSJH(String FYRSJH) {
        this.FYRSJH = FYRSJH;
    }

    /**
     * Parameters follow the field declaration order with CLZT and XMBH skipped. Because all
     * seventeen are Strings, the compiler cannot catch two swapped arguments, so check each
     * position against this list when calling.
     */
    public RepairDetailBean(String DQZT, String SJMS, String GDH, String FWBH, String XTP4, String TP, String FYR, String XTP1, String TJSJ, String XTP2, String XTP3, String TP4, String SJLX, String TP1, String TP2, String TP3, String FYRSJH) {
        this.DQZT = DQZT;
        this.SJMS = SJMS;
        this.GDH = GDH;
        this.FWBH = FWBH;
        this.XTP4 = XTP4;
        this.TP = TP;
        this.FYR = FYR;
        this.XTP1 = XTP1;
        this.TJSJ = TJSJ;
        this.XTP2 = XTP2;
        this.XTP3 = XTP3;
        this.TP4 = TP4;
        this.SJLX = SJLX;
        this.TP1 = TP1;
        this.TP2 = TP2;
        this.TP3 = TP3;
        this.FYRSJH = FYRSJH;
    }

    /**
     * Leaves all nineteen fields null; callers fill them one by one through the setters.
     */
    public RepairDetailBean() {
    }
}
