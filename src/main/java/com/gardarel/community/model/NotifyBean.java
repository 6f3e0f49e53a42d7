/*
 * Holds four flag values, activityFlag, reportFlag, shopFlag and postFlag, as Strings rather than
 * booleans. The class does not convert or interpret them, so callers must agree on the text that
 * each flag carries.
 */
package com.gardarel.community.model;

import java.io.Serializable;

/**
 * Serializable, and since all four fields are Strings, default serialization covers the whole
 * object.
 */
public class NotifyBean implements Serializable {

    private String activityFlag;
    private String reportFlag;
    private String shopFlag;
    private String postFlag;

    public String getActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(String activityFlag) {
        this.activityFlag = activityFlag;
    }

    public String getReportFlag() {
        return reportFlag;
    }

    public void setReportFlag(String reportFlag) {
        this.reportFlag = reportFlag;
    }

    public String getShopFlag() {
        return shopFlag;
    }

    public void setShopFlag(String shopFlag) {
        this.shopFlag = shopFlag;
    }

    public String getPostFlag() {
        return postFlag;
    }

    public void setPostFlag(String postFlag) {
        this.postFlag = postFlag;
    }

    /**
     * Prints each flag in declaration order, and a flag that was never set appears as 'null'.
     */
    @Override
    public String toString() {
        return "NotifyBean{" +
                "activityFlag='" + activityFlag + '\'' +
                ", reportFlag='" + reportFlag + '\'' +
                ", shopFlag='" + shopFlag + '\'' +
                ", postFlag='" + postFlag + '\'' +
                '}';
    }
}
