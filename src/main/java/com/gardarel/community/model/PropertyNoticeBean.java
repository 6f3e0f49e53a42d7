/*
 * One property notice with a picture, title, body and publish time, each a string under the
 * upper-case names TP, FBBT, FBNR and FBSJ; the publish time is not parsed into a date here.
 */
package com.gardarel.community.model;

import java.io.Serializable;

/**
 * 物业公告
 */
public class PropertyNoticeBean implements Serializable {
    private String TP;//图片
    private String FBBT;//标题
    private String FBNR;//内容
    private String FBSJ;//发布时间

    public String getTP() {
        return TP;
    }

    public void setTP(String TP) {
        this.TP = TP;
    }

    public String getFBBT() {
        return FBBT;
    }

    public void setFBBT(String FBBT) {
        this.FBBT = FBBT;
    }

    public String getFBNR() {
        return FBNR;
    }

    public void setFBNR(String FBNR) {
        this.FBNR = FBNR;
    }

    public String getFBSJ() {
        return FBSJ;
    }

    public void setFBSJ(String FBSJ) {
        this.FBSJ = FBSJ;
    }
}
