/*
 * Carries eight string values as a serializable bean; each field is read and written only through
 * its own getter and setter, with no checks or conversion, so any value, null included, is kept
 * exactly as given.
 */
package com.gardarel.community.model;

import java.io.Serializable;

public class ShopSalesBean implements Serializable {

    /**
     * Fields have no access modifier, so classes in this package can also read and write them
     * directly without going through the setters.
     */
    String CXBH;
    String CXBT;
    String CXJZSJ;
    String CXKSSJ;
    String CXNR;
    String CXZT;
    String FBSJ;
    String TP;

    public String getCXBH() {
        return CXBH;
    }

    public void setCXBH(String CXBH) {
        this.CXBH = CXBH;
    }

    public String getCXBT() {
        return CXBT;
    }

    public void setCXBT(String CXBT) {
        this.CXBT = CXBT;
    }

    public String getCXJZSJ() {
        return CXJZSJ;
    }

    public void setCXJZSJ(String CXJZSJ) {
        this.CXJZSJ = CXJZSJ;
    }

    public String getCXKSSJ() {
        return CXKSSJ;
    }

    public void setCXKSSJ(String CXKSSJ) {
        this.CXKSSJ = CXKSSJ;
    }

    public String getCXNR() {
        return CXNR;
    }

    public void setCXNR(String CXNR) {
        this.CXNR = CXNR;
    }

    public String getCXZT() {
        return CXZT;
    }

    public void setCXZT(String CXZT) {
        this.CXZT = CXZT;
    }

    public String getFBSJ() {
        return FBSJ;
    }

    public void setFBSJ(String FBSJ) {
        this.FBSJ = FBSJ;
    }

    public String getTP() {
        return TP;
    }

    public void setTP(String TP) {
        this.TP = TP;
    }
}
