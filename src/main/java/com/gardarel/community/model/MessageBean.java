/*
 * Holds five String fields, which can be filled all at once by the five-argument constructor or
 * one at a time through setters. The class is not Serializable and performs no checks on any
 * value.
 */
package com.gardarel.community.model;

public class MessageBean {

    private  String TSBH;
    private  String XXBT;
    private  String XXNR;
    private  String DQZT;
    private  String CJSJ;

    public String getTSBH() {
        return TSBH;
    }

    public void setTSBH(String TSBH) {
        this.TSBH = TSBH;
    }

    public String getXXBT() {
        return XXBT;
    }

    public void setXXBT(String XXBT) {
        this.XXBT = XXBT;
    }

    public String getXXNR() {
        return XXNR;
    }

    public void setXXNR(String XXNR) {
        this.XXNR = XXNR;
    }

    public String getDQZT() {
        return DQZT;
    }

    public void setDQZT(String DQZT) {
        this.DQZT = DQZT;
    }

    public String getCJSJ() {
        return CJSJ;
    }

    public void setCJSJ(String CJSJ) {
        this.CJSJ = CJSJ;
    }

    /**
     * Assigns the arguments in declaration order, TSBH through CJSJ. All five are Strings, so
     * arguments passed in the wrong order still compile and land in the wrong fields.
     */
    public MessageBean(String TSBH, String XXBT, String XXNR, String DQZT, String CJSJ) {
        this.TSBH = TSBH;
        this.XXBT = XXBT;
        this.XXNR = XXNR;
        this.DQZT = DQZT;
        this.CJSJ = CJSJ;
    }

    /**
     * Leaves all five fields null until their setters are called.
     */
    public MessageBean() {

    }
}
