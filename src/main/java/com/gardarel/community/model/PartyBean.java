/*
 * Holds seventeen String fields, each with a getter and setter. A ten-argument constructor fills
 * only some of them. The other seven, FBRXM, HDFBSJ, HDKSSJ, HDJSSJ, TP2, TP3 and TP4, stay null
 * unless their setters are called. The class implements Serializable with only String fields, and
 * it does not override toString, so printing an instance gives Object's class-name-and-hash form.
 */
package com.gardarel.community.model;

import java.io.Serializable;

//党组活动实体类
public class PartyBean implements Serializable {
    /**
     * No field is parsed or validated. The several time-like fields are independent Strings, and
     * no ordering between them is enforced.
     */
    private String HDBH;
    private String HDBT;
    private String HDNR;
    private String TP1;
    private String FBR;
    private String FBRNC;
    private String FBRXM;
    private String FBRSJH;
    private String FBSJ;
    /**
     * HDFBSJ, HDKSSJ and HDJSSJ can only be set through setters, never through a constructor.
     */
    private String HDFBSJ;
    private String HDKSSJ;
    private String HDJSSJ;
    private String TP2;
    private String TP3;
    private String TP4;
    private String HDZT;
    private String YDSL;

    /**
     * The getters for HDKSSJ, HDFBSJ, FBRXM and HDJSSJ come first. These cover four of the seven
     * fields that the ten-argument constructor skips, so they return null unless their setters
     * were called.
     */
    public String getHDKSSJ() {
        return HDKSSJ;
    }

    public void setHDKSSJ(String HDKSSJ) {
        this.HDKSSJ = HDKSSJ;
    }

    public String getHDFBSJ() {
        return HDFBSJ;
    }

    public void setHDFBSJ(String HDFBSJ) {
        this.HDFBSJ = HDFBSJ;
    }

    public String getFBRXM() {
        return FBRXM;
    }

    public void setFBRXM(String FBRXM) {
        this.FBRXM = FBRXM;
    }

    public String getHDJSSJ() {
        return HDJSSJ;
    }

    public void setHDJSSJ(String HDJSSJ) {
        this.HDJSSJ = HDJSSJ;
    }

    public String getHDBH() {
        return HDBH;
    }

    public void setHDBH(String HDBH) {
        this.HDBH = HDBH;
    }

    public String getHDBT() {
        return HDBT;
    }

    public void setHDBT(String HDBT) {
        this.HDBT = HDBT;
    }

    public String getHDNR() {
        return HDNR;
    }

    public void setHDNR(String HDNR) {
        this.HDNR = HDNR;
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

    public String getTP4() {
        return TP4;
    }

    public void setTP4(String TP4) {
        this.TP4 = TP4;
    }

    public String getFBR() {
        return FBR;
    }

    public void setFBR(String FBR) {
        this.FBR = FBR;
    }

    public String getFBRNC() {
        return FBRNC;
    }

    public void setFBRNC(String FBRNC) {
        this.FBRNC = FBRNC;
    }

    public String getFBRSJH() {
        return FBRSJH;
    }

    public void setFBRSJH(String FBRSJH) {
        this.FBRSJH = FBRSJH;
    }

    public String getFBSJ() {
        return FBSJ;
    }

    public void setFBSJ(String FBSJ) {
        this.FBSJ = FBSJ;
    }

    public String getHDZT() {
        return HDZT;
    }

    public void setHDZT(String HDZT) {
        this.HDZT = HDZT;
    }

    public String getYDSL() {
        return YDSL;
    }

    public void setYDSL(String YDSL) {
        this.YDSL = YDSL;
    }


    /**
     * Only TP1 of the four TP fields is a parameter. FBRSJH is included but FBRXM is not. For
     * example, a bean built here and never touched again returns null from getTP2, getFBRXM and
     * getHDKSSJ.
     */
    public PartyBean(String HDBH, String HDBT, String HDNR, String TP1, String FBR, String FBRNC, String FBRSJH, String FBSJ, String HDZT, String YDSL) {
        this.HDBH = HDBH;
        this.HDBT = HDBT;
        this.HDNR = HDNR;
        this.TP1 = TP1;
        this.FBR = FBR;
        this.FBRNC = FBRNC;
        this.FBRSJH = FBRSJH;
        this.FBSJ = FBSJ;
        this.HDZT = HDZT;
        this.YDSL = YDSL;
    }

    /**
     * Leaves all seventeen fields null.
     */
    public PartyBean() {

    }


}
