/*
 * Holds one record as thirteen String fields, each with a plain getter and setter that store and
 * return the value unchanged. Ten of the fields can be filled at once through the ten-argument
 * constructor. The other three, PLBH, PLRSJH and BPLBH, can only be filled through their setters.
 * toString prints all thirteen, so a logged instance shows which fields were never assigned.
 */
package com.gardarel.community.model;

//评论信息实体类
public class CommonBean {
    /**
     * No check is made on any field, so null, empty or malformed text is kept as given. PLBH,
     * PLRSJH and BPLBH are never touched by either constructor, so they stay null until their
     * setters run.
     */
    private String PLBH;
    private String PLRSJH;
    private String BPLBH;
    private String PLRXM;
    private String PLRNC;
    private String PLRIP;
    private String PLNR;
    private String PLSJ;
    private String TX;
    private String PLDX;
    private String BPLRXM;
    private String BPLRNC;
    private String BPLRSJH;

    public String getPLBH() {
        return PLBH;
    }

    public void setPLBH(String PLBH) {
        this.PLBH = PLBH;
    }

    public String getPLRSJH() {
        return PLRSJH;
    }

    public void setPLRSJH(String PLRSJH) {
        this.PLRSJH = PLRSJH;
    }

    public String getBPLBH() {
        return BPLBH;
    }

    public void setBPLBH(String BPLBH) {
        this.BPLBH = BPLBH;
    }

    public String getPLRXM() {
        return PLRXM;
    }

    public void setPLRXM(String PLRXM) {
        this.PLRXM = PLRXM;
    }

    public String getPLRNC() {
        return PLRNC;
    }

    public void setPLRNC(String PLRNC) {
        this.PLRNC = PLRNC;
    }

    public String getPLRIP() {
        return PLRIP;
    }

    public void setPLRIP(String PLRIP) {
        this.PLRIP = PLRIP;
    }

    public String getPLNR() {
        return PLNR;
    }

    public void setPLNR(String PLNR) {
        this.PLNR = PLNR;
    }

    public String getPLSJ() {
        return PLSJ;
    }

    public void setPLSJ(String PLSJ) {
        this.PLSJ = PLSJ;
    }

    public String getTX() {
        return TX;
    }

    public void setTX(String TX) {
        this.TX = TX;
    }

    public String getPLDX() {
        return PLDX;
    }

    public void setPLDX(String PLDX) {
        this.PLDX = PLDX;
    }

    public String getBPLRXM() {
        return BPLRXM;
    }

    public void setBPLRXM(String BPLRXM) {
        this.BPLRXM = BPLRXM;
    }

    public String getBPLRNC() {
        return BPLRNC;
    }

    public void setBPLRNC(String BPLRNC) {
        this.BPLRNC = BPLRNC;
    }

    public String getBPLRSJH() {
        return BPLRSJH;
    }

    public void setBPLRSJH(String BPLRSJH) {
        this.BPLRSJH = BPLRSJH;
    }

    /**
     * Arguments are assigned by position to ten fields. Because every parameter is a String,
     * swapping two arguments still compiles. For example, passing the nickname in the first slot
     * silently stores it in PLRXM.
     */
    public CommonBean(String PLRXM, String PLRNC, String PLRIP, String PLNR, String PLSJ, String TX, String PLDX, String BPLRXM, String BPLRNC, String BPLRSJH) {
        this.PLRXM = PLRXM;
        this.PLRNC = PLRNC;
        this.PLRIP = PLRIP;
        this.PLNR = PLNR;
        this.PLSJ = PLSJ;
        this.TX = TX;
        this.PLDX = PLDX;
        this.BPLRXM = BPLRXM;
        this.BPLRNC = BPLRNC;
        this.BPLRSJH = BPLRSJH;
    }

    /**
     * Leaves every field null, so a caller must set each value it needs before reading it back.
     */
    public CommonBean() {


    }

    /**
     * The ten constructor fields are printed first, then PLBH, PLRSJH and BPLBH. Java
     * concatenation prints an unset field as null, for example PLBH='null'.
     */
    @Override
    public String toString() {
        return "CommonBean{" +
                "PLRXM='" + PLRXM + '\'' +
                ", PLRNC='" + PLRNC + '\'' +
                ", PLRIP='" + PLRIP + '\'' +
                ", PLNR='" + PLNR + '\'' +
                ", PLSJ='" + PLSJ + '\'' +
                ", TX='" + TX + '\'' +
                ", PLDX='" + PLDX + '\'' +
                ", BPLRXM='" + BPLRXM + '\'' +
                ", BPLRNC='" + BPLRNC + '\'' +
                ", BPLRSJH='" + BPLRSJH + '\'' +
                ", PLBH='" + PLBH + '\'' +
                ", PLRSJH='" + PLRSJH + '\'' +
                ", BPLBH='" + BPLBH + '\'' +
                '}';
    }
}
