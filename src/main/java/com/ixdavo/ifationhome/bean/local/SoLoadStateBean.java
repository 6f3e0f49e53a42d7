/*
 * Holds one success flag for a load attempt; it defaults to false.
 */
package com.ixdavo.ifationhome.bean.local;

public class SoLoadStateBean {
    private boolean isSuc;

    public boolean isSuc() {
        return isSuc;
    }

    public void setSuc(boolean suc) {
        isSuc = suc;
    }
}
