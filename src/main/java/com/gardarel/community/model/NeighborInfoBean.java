/*
 * Holds twenty String fields with a getter and setter each, a constructor that fills all twenty by
 * position, and a no-argument constructor that leaves them null. Nothing in the class reads,
 * parses or cross-checks any field. STATUS, ERROR, ZT and the picture-like TP and XTP fields are
 * all plain stored text. toString lists every field in declaration order, the same order the full
 * constructor expects.
 */
package com.gardarel.community.model;

//邻里资讯实体类
public class NeighborInfoBean {
    /**
     * Every field is a String with no default value, so a bean built with the no-argument
     * constructor returns null from each getter until the matching setter runs.
     */
    private String SSPBH;
    private String SSPLB;
    private String FBR;
    private String FBRNC;
    private String YDSL;
    private String STATUS;
    /**
     * The XTP and TP fields are declared out of numeric order: XTP4 comes before XTP1, and TP4
     * comes before TP1 to TP3. The constructor and toString both follow this declaration order
     * rather than the numbers in the names.
     */
    private String XTP4;
    private String FBSJ;
    private String XTP1;
    private String SSPBT;
    private String XTP2;
    private String XTP3;
    private String TP4;
    /**
     * ERROR and STATUS are stored and returned like any other field. No method here branches on
     * them or derives one from the other.
     */
    private String ERROR;
    private String SSPNR;
    private String TX;
    private String TP1;
    private String TP2;
    private String TP3;
    private String ZT;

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

    public String getYDSL() {
        return YDSL;
    }

    public void setYDSL(String YDSL) {
        this.YDSL = YDSL;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getXTP4() {
        return XTP4;
    }

    public void setXTP4(String XTP4) {
        this.XTP4 = XTP4;
    }

    public String getFBSJ() {
        return FBSJ;
    }

    public void setFBSJ(String FBSJ) {
        this.FBSJ = FBSJ;
    }

    public String getXTP1() {
        return XTP1;
    }

    public void setXTP1(String XTP1) {
        this.XTP1 = XTP1;
    }

    public String getSSPBT() {
        return SSPBT;
    }

    public void setSSPBT(String SSPBT) {
        this.SSPBT = SSPBT;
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

    public String getERROR() {
        return ERROR;
    }

    public void setERROR(String ERROR) {
        this.ERROR = ERROR;
    }

    public String getSSPNR() {
        return SSPNR;
    }

    public void setSSPNR(String SSPNR) {
        this.SSPNR = SSPNR;
    }

    public String getTX() {
        return TX;
    }

    public void setTX(String TX) {
        this.TX = TX;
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

    public String getZT() {
        return ZT;
    }

    public void setZT(String ZT) {
        this.ZT = ZT;
    }


    /**
     * Twenty positional String parameters follow declaration order, so the compiler cannot catch a
     * misplaced argument. For example, the 7th argument becomes XTP4 and the 9th becomes XTP1,
     * while the 13th is TP4 and TP1 to TP3 are the 17th to 19th.
     */
    public NeighborInfoBean(String SSPBH, String SSPLB, String FBR, String FBRNC, String YDSL, String STATUS, String XTP4, String FBSJ, String XTP1, String SSPBT, String XTP2, String XTP3, String TP4, String ERROR, String SSPNR, String TX, String TP1, String TP2, String TP3, String ZT) {
        this.SSPBH = SSPBH;
        this.SSPLB = SSPLB;
        this.FBR = FBR;
        this.FBRNC = FBRNC;
        this.YDSL = YDSL;
        this.STATUS = STATUS;
        this.XTP4 = XTP4;
        this.FBSJ = FBSJ;
        this.XTP1 = XTP1;
        this.SSPBT = SSPBT;
        this.XTP2 = XTP2;
        this.XTP3 = XTP3;
        this.TP4 = TP4;
        this.ERROR = ERROR;
        this.SSPNR = SSPNR;
        this.TX = TX;
        this.TP1 = TP1;
        this.TP2 = TP2;
        this.TP3 = TP3;
        this.ZT = ZT;
    }

    /**
     * Creates an empty instance with all twenty fields null, to be filled through setters.
     */
    public NeighborInfoBean() {
    }



    /**
     * Walks the fields in declaration order, so XTP4 appears before XTP1 and TP4 before TP1 in the
     * output. An unassigned field prints as the text null.
     */
    @Override
    public String toString() {
        return "NeighborInfoBean{" +
                "SSPBH='" + SSPBH + '\'' +
                ", SSPLB='" + SSPLB + '\'' +
                ", FBR='" + FBR + '\'' +
                ", FBRNC='" + FBRNC + '\'' +
                ", YDSL='" + YDSL + '\'' +
                ", STATUS='" + STATUS + '\'' +
                ", XTP4='" + XTP4 + '\'' +
                ", FBSJ='" + FBSJ + '\'' +
                ", XTP1='" + XTP1 + '\'' +
                ", SSPBT='" + SSPBT + '\'' +
                ", XTP2='" + XTP2 + '\'' +
                ", XTP3='" + XTP3 + '\'' +
                ", TP4='" + TP4 + '\'' +
                ", ERROR='" + ERROR + '\'' +
                ", SSPNR='" + SSPNR + '\'' +
                ", TX='" + TX + '\'' +
                ", TP1='" + TP1 + '\'' +
                ", TP2='" + TP2 + '\'' +
                ", TP3='" + TP3 + '\'' +
                ", ZT='" + ZT + '\'' +
                '}';
    }
}
