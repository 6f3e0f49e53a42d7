/*
 * Bundles a result code, a CmtAlarmMessageBean and a text payload, all set by the constructor;
 * with no setters, the three fields cannot be reassigned from outside.
 */
package com.ixdavo.ifationhome.bean.tcp;

public class InitJniEventBusBean {
    /**
     * 0失败，1成功
     */
    private int answerState;
    private CmtAlarmMessageBean beans;
    /**
     * 失败返回的数据
     */
    private String datas;


    public InitJniEventBusBean(int answerStates, CmtAlarmMessageBean bean, String data) {
        this.answerState = answerStates;
        this.beans = bean;
        this.datas = data;
    }


    public int getAnswerState() {
        return answerState;
    }

    public CmtAlarmMessageBean getBeans() {
        return beans;
    }

    public String getDatas() {
        return datas;
    }
}
