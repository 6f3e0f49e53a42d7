/*
 * Holds one record as nine independent fields with plain accessors: ints code and isSe, longs nm
 * and ch, and strings fid, rid, na, ty and id.
 */
package com.ixdavo.ifationhome.bean.data;

public class SpeDev485Bean {

    /**
     * Nothing validates these values; a new instance holds 0 in every numeric field and null in
     * every string until its setter runs.
     */
    private int code;
    private int isSe;
    private String fid;
    private String rid;
    private String na;
    private String ty;
    /**
     * nm and ch are long rather than int, so values above 2147483647 fit without overflow.
     */
    private long nm;
    private long ch;
    private String id;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getIsSe() {
        return isSe;
    }

    public void setIsSe(int isSe) {
        this.isSe = isSe;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getNa() {
        return na;
    }

    public void setNa(String na) {
        this.na = na;
    }

    public String getTy() {
        return ty;
    }

    public void setTy(String ty) {
        this.ty = ty;
    }

    public long getNm() {
        return nm;
    }

    public void setNm(long nm) {
        this.nm = nm;
    }

    public long getCh() {
        return ch;
    }

    public void setCh(long ch) {
        this.ch = ch;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
