/*
 * One picker option held as three strings: the key, a value and a code. The no-argument
 * constructor leaves all three null for the setters to fill.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 下拉框的一项：显示文字、值、编码。
 */
public class OpptionBean {
    /**
     * This field is spelled opptionsKey, with an s, while the others use opption, and each
     * accessor follows its own field's spelling.
     */
    private String opptionsKey;
    private String opptionVal;
    private String opptionCode;

    public OpptionBean() {
    }

    public OpptionBean(String opptionsKey, String opptionVal, String opptionCode) {
        this.opptionsKey = opptionsKey;
        this.opptionVal = opptionVal;
        this.opptionCode = opptionCode;
    }

    public String getOpptionsKey() {
        return opptionsKey;
    }

    public void setOpptionsKey(String opptionsKey) {
        this.opptionsKey = opptionsKey;
    }

    public String getOpptionVal() {
        return opptionVal;
    }

    public void setOpptionVal(String opptionVal) {
        this.opptionVal = opptionVal;
    }

    public String getOpptionCode() {
        return opptionCode;
    }

    public void setOpptionCode(String opptionCode) {
        this.opptionCode = opptionCode;
    }
}
