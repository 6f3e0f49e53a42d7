/*
 * Holds six Strings, GGBH, FBBT, FBR, FBNR, TP and FBSJ, set by a six-argument constructor or by
 * setters. The fields have package access, so code in this package can change them without going
 * through the setters.
 */
package com.gardarel.community.model;

public class NewsBean{

    String GGBH;
    String  FBBT;
    String  FBR;
    String  FBNR;
    String TP;
    String FBSJ;

    public String getGGBH() {
        return GGBH;
    }

    public void setGGBH(String GGBH) {
        this.GGBH = GGBH;
    }

    public String getFBBT() {
        return FBBT;
    }

    public void setFBBT(String FBBT) {
        this.FBBT = FBBT;
    }

    public String getFBR() {
        return FBR;
    }

    public void setFBR(String FBR) {
        this.FBR = FBR;
    }

    public String getFBNR() {
        return FBNR;
    }

    public void setFBNR(String FBNR) {
        this.FBNR = FBNR;
    }

    public String getTP() {
        return TP;
    }

    public void setTP(String TP) {
        this.TP = TP;
    }

    public String getFBSJ() {
        return FBSJ;
    }

    public void setFBSJ(String FBSJ) {
        this.FBSJ = FBSJ;
    }

    /**
     * Assigns all six fields by position in declaration order. Since every parameter is a String,
     * swapping two arguments still compiles.
     */
    public NewsBean(String GGBH, String FBBT, String FBR, String FBNR, String TP, String FBSJ) {
        this.GGBH = GGBH;
        this.FBBT = FBBT;
        this.FBR = FBR;
        this.FBNR = FBNR;
        this.TP = TP;
        this.FBSJ = FBSJ;
    }

    /**
     * Leaves all six fields null.
     */
    public NewsBean() {
    }



}
