/*
 * Unlike the other list beans, dl holds a single SpeDev485Bean, not a list, beside an int ind and
 * the inherited BaseDataBean fields.
 */
package com.ixdavo.ifationhome.bean.data;

public class SpeDevListBean extends BaseDataBean {

    private SpeDev485Bean dl;
    private int ind;

    public SpeDev485Bean getDl() {
        return dl;
    }

    public void setDl(SpeDev485Bean dl) {
        this.dl = dl;
    }

    public int getInd() {
        return ind;
    }

    public void setInd(int ind) {
        this.ind = ind;
    }
}
