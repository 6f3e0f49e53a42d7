/*
 * Holds sixteen string values for one record and gives them value semantics. equals and hashCode
 * both compare the same sixteen fields with null-safe checks, so two instances with the same
 * contents are equal and hash alike. The only constructor takes all sixteen values, and setters
 * can change any field afterwards. toString prints every field under the label uprepairddata.
 */
package com.gardarel.community.model;

import java.io.Serializable;

/**
 * Equality and hashing depend on field contents, so an instance whose fields change while it sits
 * in a HashSet, or as a HashMap key, can no longer be found there.
 */
public class RepairPropertyBean implements Serializable {


    /**
     * 工单号
     */
    private String GDH;
    /**
     * 房屋编号
     */
    private String FWBH;
    /**
     * 发言人
     */
    private String FYR;
    /**
     * 发言人手机号
     */
    private String FYRSJH;
    /**
     * TP has no comment of its own and stands apart from TP1 to TP4, but it takes part in equals,
     * hashCode and toString like every other field.
     */
    private String TP;
    /**
     * 事件描述
     */
    private String SJMS;
    /**
     * 申请时间
     */
    private String TJSJ;
    // 事件图片
    private String TP1;
    private String TP2;
    private String TP3;
    private String TP4;
    // 事件回复图片
    private String XTP1;
    private String XTP2;
    private String XTP3;
    private String XTP4;

    /**
     * Although declared last, DQZT is the first field hashCode and equals use, because both
     * methods take the fields in alphabetical order.
     */
    private String DQZT;

    public String getGDH() {
        return GDH;
    }

    /**
     * Each setter assigns to the upper-case field directly; the parameter name differs in the case
     * of its first letter, so no this qualifier is needed.
     */
    public void setGDH(String gDH) {
        GDH = gDH;
    }

    public String getFWBH() {
        return FWBH;
    }

    public void setFWBH(String fWBH) {
        FWBH = fWBH;
    }

    public String getFYR() {
        return FYR;
    }

    public void setFYR(String fYR) {
        FYR = fYR;
    }

    public String getFYRSJH() {
        return FYRSJH;
    }

    public void setFYRSJH(String fYRSJH) {
        FYRSJH = fYRSJH;
    }

    public String getTP() {
        return TP;
    }

    public void setTP(String tP) {
        TP = tP;
    }

    public String getSJMS() {
        return SJMS;
    }

    public void setSJMS(String sJMS) {
        SJMS = sJMS;
    }

    public String getTJSJ() {
        return TJSJ;
    }

    public void setTJSJ(String tJSJ) {
        TJSJ = tJSJ;
    }

    public String getTP1() {
        return TP1;
    }

    public void setTP1(String tP1) {
        TP1 = tP1;
    }

    public String getTP2() {
        return TP2;
    }

    public void setTP2(String tP2) {
        TP2 = tP2;
    }

    public String getTP3() {
        return TP3;
    }

    public void setTP3(String tP3) {
        TP3 = tP3;
    }

    public String getTP4() {
        return TP4;
    }

    public void setTP4(String tP4) {
        TP4 = tP4;
    }

    public String getXTP1() {
        return XTP1;
    }

    public void setXTP1(String xTP1) {
        XTP1 = xTP1;
    }

    public String getXTP2() {
        return XTP2;
    }

    public void setXTP2(String xTP2) {
        XTP2 = xTP2;
    }

    public String getXTP3() {
        return XTP3;
    }

    public void setXTP3(String xTP3) {
        XTP3 = xTP3;
    }

    public String getXTP4() {
        return XTP4;
    }

    public void setXTP4(String xTP4) {
        XTP4 = xTP4;
    }

    public String getDQZT() {
        return DQZT;
    }

    public void setDQZT(String dQZT) {
        DQZT = dQZT;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field, multiplies the running result by 31 and adds that
        // field's hash, or 0 when the field is null. With DQZT and FWBH both null, result goes
        // from 1 to 31 to 961. Int overflow wraps silently, which is harmless because only
        // consistency with equals matters.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((DQZT == null) ? 0 : DQZT.hashCode());
        result = prime * result + ((FWBH == null) ? 0 : FWBH.hashCode());
        result = prime * result + ((FYR == null) ? 0 : FYR.hashCode());
        result = prime * result + ((FYRSJH == null) ? 0 : FYRSJH.hashCode());
        result = prime * result + ((GDH == null) ? 0 : GDH.hashCode());
        result = prime * result + ((SJMS == null) ? 0 : SJMS.hashCode());
        result = prime * result + ((TJSJ == null) ? 0 : TJSJ.hashCode());
        result = prime * result + ((TP == null) ? 0 : TP.hashCode());
        result = prime * result + ((TP1 == null) ? 0 : TP1.hashCode());
        result = prime * result + ((TP2 == null) ? 0 : TP2.hashCode());
        result = prime * result + ((TP3 == null) ? 0 : TP3.hashCode());
        result = prime * result + ((TP4 == null) ? 0 : TP4.hashCode());
        result = prime * result + ((XTP1 == null) ? 0 : XTP1.hashCode());
        result = prime * result + ((XTP2 == null) ? 0 : XTP2.hashCode());
        result = prime * result + ((XTP3 == null) ? 0 : XTP3.hashCode());
        result = prime * result + ((XTP4 == null) ? 0 : XTP4.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing getClass rather than using instanceof means an instance of a subclass is never
        // equal to a plain RepairPropertyBean, which keeps equals symmetric across types.
        if (getClass() != obj.getClass())
            return false;
        RepairPropertyBean other = (RepairPropertyBean) obj;
        // Every field goes through the same pattern: two nulls match, a null against a value
        // fails, and otherwise String.equals decides. The first mismatch returns false at once, so
        // later fields are not read.
        if (DQZT == null) {
            if (other.DQZT != null)
                return false;
        } else if (!DQZT.equals(other.DQZT))
            return false;
        if (FWBH == null) {
            if (other.FWBH != null)
                return false;
        } else if (!FWBH.equals(other.FWBH))
            return false;
        if (FYR == null) {
            if (other.FYR != null)
                return false;
        } else if (!FYR.equals(other.FYR))
            return false;
        if (FYRSJH == null) {
            if (other.FYRSJH != null)
                return false;
        } else if (!FYRSJH.equals(other.FYRSJH))
            return false;
        if (GDH == null) {
            if (other.GDH != null)
                return false;
        } else if (!GDH.equals(other.GDH))
            return false;
        if (SJMS == null) {
            if (other.SJMS != null)
                return false;
        } else if (!SJMS.equals(other.SJMS))
            return false;
        if (TJSJ == null) {
            if (other.TJSJ != null)
                return false;
        } else if (!TJSJ.equals(other.TJSJ))
            return false;
        if (TP == null) {
            if (other.TP != null)
                return false;
        } else if (!TP.equals(other.TP))
            return false;
        if (TP1 == null) {
            if (other.TP1 != null)
                return false;
        } else if (!TP1.equals(other.TP1))
            return false;
        if (TP2 == null) {
            if (other.TP2 != null)
                return false;
        } else if (!TP2.equals(other.TP2))
            return false;
        if (TP3 == null) {
            if (other.TP3 != null)
                return false;
        } else if (!TP3.equals(other.TP3))
            return false;
        if (TP4 == null) {
            if (other.TP4 != null)
                return false;
        } else if (!TP4.equals(other.TP4))
            return false;
        if (XTP1 == null) {
            if (other.XTP1 != null)
                return false;
        } else if (!XTP1.equals(other.XTP1))
            return false;
        if (XTP2 == null) {
            if (other.XTP2 != null)
                return false;
        } else if (!XTP2.equals(other.XTP2))
            return false;
        if (XTP3 == null) {
            if (other.XTP3 != null)
                return false;
        } else if (!XTP3.equals(other.XTP3))
            return false;
        if (XTP4 == null) {
            if (other.XTP4 != null)
                return false;
        } else if (!XTP4.equals(other.XTP4))
            return false;
        // Reached only when all sixteen fields matched; this is exactly the set of fields hashCode
        // uses, so equal objects always get equal hash codes.
        return true;
    }

    @Override
    public String toString() {
        // Prefixes the output with uprepairddata rather than the class name, so search logs for
        // that text; fields appear in declaration order, and nulls print as null.
        return "uprepairddata [GDH=" + GDH + ", FWBH=" + FWBH + ", FYR=" + FYR + ", FYRSJH=" + FYRSJH + ", TP=" + TP
                + ", SJMS=" + SJMS + ", TJSJ=" + TJSJ + ", TP1=" + TP1 + ", TP2=" + TP2 + ", TP3=" + TP3 + ", TP4=" + TP4
                + ", XTP1=" + XTP1 + ", XTP2=" + XTP2 + ", XTP3=" + XTP3 + ", XTP4=" + XTP4 + ", DQZT=" + DQZT + "]";
    }

    /**
     * As the only constructor, it stops the compiler from adding a no-arg one, so every instance
     * is built here; any argument may be null, and the order matches the field declarations.
     */
    public RepairPropertyBean(String gDH, String fWBH, String fYR, String fYRSJH, String tP, String sJMS, String tJSJ,
                              String tP1, String tP2, String tP3, String tP4, String xTP1, String xTP2, String xTP3, String xTP4,
                              String dQZT) {
        super();
        GDH = gDH;
        FWBH = fWBH;
        FYR = fYR;
        FYRSJH = fYRSJH;
        TP = tP;
        SJMS = sJMS;
        TJSJ = tJSJ;
        TP1 = tP1;
        TP2 = tP2;
        TP3 = tP3;
        TP4 = tP4;
        XTP1 = xTP1;
        XTP2 = xTP2;
        XTP3 = xTP3;
        XTP4 = xTP4;
        DQZT = dQZT;
    }


}
