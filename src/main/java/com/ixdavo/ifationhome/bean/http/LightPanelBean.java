/*
 * Pairs a panel name with a boolean pairing state; an instance can be built empty or with both
 * values, which the getters and setters then expose.
 */
package com.ixdavo.ifationhome.bean.http;

import java.io.Serializable;

public class LightPanelBean implements Serializable {
    /**
     * panelName : panelName
     * isPair : true/false
     */
    private String panelName;
    private boolean isPair;

    public LightPanelBean() {
    }

    public LightPanelBean(String panelName, boolean isPair) {
        this.panelName = panelName;
        this.isPair = isPair;
    }

    public String getPanelName() {
        return panelName;
    }

    public void setPanelName(String panelName) {
        this.panelName = panelName;
    }

    /**
     * The accessors follow the boolean bean style, isPair and setPair, not getIsPair.
     */
    public boolean isPair() {
        return isPair;
    }

    public void setPair(boolean pair) {
        isPair = pair;
    }

    @Override
    public String toString() {
        return "LightPanelBean{" +
                "panelName='" + panelName + '\'' +
                ", isPair=" + isPair +
                '}';
    }
}
