/*
 * Holds nine string values for one record with a getter and setter each. The values come either
 * from the nine-argument constructor, in declaration order, or field by field after the empty
 * constructor. No equals, hashCode or toString is declared, so comparison and printing fall back
 * to Object's identity-based forms.
 */
package com.gardarel.community.model;

import java.io.Serializable;

/**
 * Serializable with only String fields, so default serialization handles every value without
 * custom code.
 */
public class RepairPersonBean implements Serializable {

    private String BMBH;
    private String CLR;
    private String PJSJ;
    private String PJNR;
    private String CLSJ;
    private String CLJGMS;
    private String BMMC;
    private String CLZT;
    private String PJDJ;

    public String getBMBH() {
        return BMBH;
    }

    public void setBMBH(String BMBH) {
        this.BMBH = BMBH;
    }

    public String getCLR() {
        return CLR;
    }

    public void setCLR(String CLR) {
        this.CLR = CLR;
    }

    public String getPJSJ() {
        return PJSJ;
    }

    public void setPJSJ(String PJSJ) {
        this.PJSJ = PJSJ;
    }

    public String getPJNR() {
        return PJNR;
    }

    public void setPJNR(String PJNR) {
        this.PJNR = PJNR;
    }

    public String getCLSJ() {
        return CLSJ;
    }

    public void setCLSJ(String CLSJ) {
        this.CLSJ = CLSJ;
    }

    public String getCLJGMS() {
        return CLJGMS;
    }

    public void setCLJGMS(String CLJGMS) {
        this.CLJGMS = CLJGMS;
    }

    public String getBMMC() {
        return BMMC;
    }

    public void setBMMC(String BMMC) {
        this.BMMC = BMMC;
    }

    public String getCLZT() {
        return CLZT;
    }

    public void setCLZT(String CLZT) {
        this.CLZT = CLZT;
    }

    public String getPJDJ() {
        return PJDJ;
    }

    public void setPJDJ(String PJDJ) {
        this.PJDJ = PJDJ;
    }

    /**
     * All nine parameters are Strings taken in the same order as the field declarations; a swapped
     * pair still compiles, so check positions when calling.
     */
    public RepairPersonBean(String BMBH, String CLR, String PJSJ, String PJNR, String CLSJ, String CLJGMS, String BMMC, String CLZT, String PJDJ) {
        this.BMBH = BMBH;
        this.CLR = CLR;
        this.PJSJ = PJSJ;
        this.PJNR = PJNR;
        this.CLSJ = CLSJ;
        this.CLJGMS = CLJGMS;
        this.BMMC = BMMC;
        this.CLZT = CLZT;
        this.PJDJ = PJDJ;
    }

    public RepairPersonBean() {
    }
}
