/*
 * Holds fourteen string values for one record, including commentCount and pointCount and four TP
 * fields, with a getter and setter for each. The nine-argument constructor fills every field
 * except commentCount, pointCount, TP2, TP3 and TP4, which stay null until their setters run. The
 * empty constructor leaves all fourteen null.
 */
package com.gardarel.community.model;

public class ReadilyShootBean {

    /**
     * These fields have no access modifier, so any class in this package can read or write them
     * directly and bypass the setters.
     */
    String commentCount;
    String pointCount;
    String SSPBH;
    String SSPLB;
    String SSPBT;
    String SSPNR;
    /**
     * TP1 to TP4 are declared out of numeric order; nothing here depends on that order, since no
     * toString, equals or hashCode reads the fields.
     */
    String TP1;
    String TP4;
    String TP3;
    String TP2;
    String FBR;
    String FBRNC;
    String FBSJ;
    String YDSL;

    public String getCommentCount() {
        return commentCount;
    }

    /**
     * commentCount and pointCount are strings, so a caller that changes them must parse and
     * reformat the text; this class does no arithmetic.
     */
    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getPointCount() {
        return pointCount;
    }

    public void setPointCount(String pointCount) {
        this.pointCount = pointCount;
    }


    public String getSSPBH() {
        return SSPBH;
    }

    public void setSSPBH(String SSPBH) {
        this.SSPBH = SSPBH;
    }

    public String getSSPLB() {
        return SSPLB;
    }

    public void setSSPLB(String SSPLB) {
        this.SSPLB = SSPLB;
    }

    public String getSSPBT() {
        return SSPBT;
    }

    public void setSSPBT(String SSPBT) {
        this.SSPBT = SSPBT;
    }

    public String getSSPNR() {
        return SSPNR;
    }

    public void setSSPNR(String SSPNR) {
        this.SSPNR = SSPNR;
    }

    public String getTP1() {
        return TP1;
    }

    public void setTP1(String TP1) {
        this.TP1 = TP1;
    }

    public String getTP4() {
        return TP4;
    }


    public void setTP4(String TP4) {
        this.TP4 = TP4;
    }

    public String getTP3() {
        return TP3;
    }

    public void setTP3(String TP3) {
        this.TP3 = TP3;
    }

    public String getTP2() {
        return TP2;
    }

    public void setTP2(String TP2) {
        this.TP2 = TP2;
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

    public String getFBSJ() {
        return FBSJ;
    }

    public void setFBSJ(String FBSJ) {
        this.FBSJ = FBSJ;
    }

    public String getYDSL() {
        return YDSL;
    }

    public void setYDSL(String YDSL) {
        this.YDSL = YDSL;
    }

    /**
     * Takes only TP1 of the four TP fields; set TP2 to TP4 separately after construction if they
     * are needed.
     */
    public ReadilyShootBean(String SSPBH, String SSPLB, String SSPBT, String SSPNR, String TP1, String FBR, String FBRNC, String FBSJ, String YDSL) {
        this.SSPBH = SSPBH;
        this.SSPLB = SSPLB;
        this.SSPBT = SSPBT;
        this.SSPNR = SSPNR;
        this.TP1 = TP1;
        this.FBR = FBR;
        this.FBRNC = FBRNC;
        this.FBSJ = FBSJ;
        this.YDSL = YDSL;
    }

    public ReadilyShootBean() {
    }
}
