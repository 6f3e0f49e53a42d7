/*
 * Holds one selectable period entry, made of a label, a selection flag and an int, with no logic
 * beyond accessors.
 */
package com.ixdavo.ifationhome.bean.http;

import java.io.Serializable;

public class LinkagePeriodBean implements Serializable {
    private String period;
    private boolean isSelect;
    private int numberPeriod;

    /**
     * Sets all three fields; the two-argument form below leaves numberPeriod at 0.
     */
    public LinkagePeriodBean(String period, boolean isSelect, int numberPeriod) {
        this.period = period;
        this.isSelect = isSelect;
        this.numberPeriod = numberPeriod;
    }

    public LinkagePeriodBean(String period, boolean isSelect) {
        this.period = period;
        this.isSelect = isSelect;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    /**
     * isSelect and setSelect follow the JavaBeans boolean pattern, so introspection sees the
     * property as select.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getNumberPeriod() {
        return numberPeriod;
    }

    public void setNumberPeriod(int numberPeriod) {
        this.numberPeriod = numberPeriod;
    }

    /**
     * Prints all three fields, with the period quoted.
     */
    @Override
    public String toString() {
        return "LinkagePeriodBean{" +
                "period='" + period + '\'' +
                ", isSelect=" + isSelect +
                ", numberPeriod=" + numberPeriod +
                '}';
    }
}
