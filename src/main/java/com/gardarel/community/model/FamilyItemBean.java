/*
 * Carries three Strings, ZHXM, ZHLX and ZHSJH, behind getters and setters. The fields have package
 * access, so classes in this package can also read or write them directly, bypassing the
 * accessors.
 */
package com.gardarel.community.model;

public class FamilyItemBean {

    String ZHXM;
    String ZHLX;
    String ZHSJH;

    public String getZHLX() {
        return ZHLX;
    }

    public void setZHLX(String ZHLX) {
        this.ZHLX = ZHLX;
    }

    public String getZHSJH() {
        return ZHSJH;
    }

    public void setZHSJH(String ZHSJH) {
        this.ZHSJH = ZHSJH;
    }

    public String getZHXM() {
        return ZHXM;
    }

    public void setZHXM(String ZHXM) {
        this.ZHXM = ZHXM;
    }
}
