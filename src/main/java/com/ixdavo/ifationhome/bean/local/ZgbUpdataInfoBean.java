/*
 * Holds one coordinator upgrade progress report: an int percent and a tp string. The percent is
 * not range-checked here.
 */
package com.ixdavo.ifationhome.bean.local;

/**
 * 协调器升级进度（网关推送 cmtPercent）。
 */
public class ZgbUpdataInfoBean {
    private int percent;
    private String tp;

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    @Override
    public String toString() {
        return "ZgbUpdataInfoBean{" +
                "percent=" + percent +
                ", tp='" + tp + '\'' +
                '}';
    }
}
