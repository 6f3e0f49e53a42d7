/*
 * Immutable holder of one integer registration state, fixed in the constructor and never changed
 * because there is no setter.
 */
package com.ixdavo.yunduijiang.bean;

public class SipRegistBean {
    private int states;

    public SipRegistBean(int state) {
        this.states = state;
    }

    public int getStates() {
        return states;
    }
}
