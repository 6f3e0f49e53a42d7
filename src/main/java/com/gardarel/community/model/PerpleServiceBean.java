/*
 * Holds three string values under the keys SJLXBH, SJLXMC and TP. They can be set all at once
 * through the three-argument constructor, or one by one through setters after the empty
 * constructor.
 */
package com.gardarel.community.model;

public class PerpleServiceBean {

    private String SJLXBH;
    private String SJLXMC;
    private String TP;

    public String getSJLXBH() {
        return SJLXBH;
    }

    public void setSJLXBH(String SJLXBH) {
        this.SJLXBH = SJLXBH;
    }

    public String getSJLXMC() {
        return SJLXMC;
    }

    public void setSJLXMC(String SJLXMC) {
        this.SJLXMC = SJLXMC;
    }

    public String getTP() {
        return TP;
    }

    public void setTP(String TP) {
        this.TP = TP;
    }

    public PerpleServiceBean(String SJLXBH, String SJLXMC, String TP) {
        this.SJLXBH = SJLXBH;
        this.SJLXMC = SJLXMC;
        this.TP = TP;
    }

    /**
     * Leaves all three fields null until their setters run.
     */
    public PerpleServiceBean() {
    }
}
