/*
 * Wraps a list of Floor485Bean entries, field fl, on top of the fields BaseDataBean supplies.
 */
package com.ixdavo.ifationhome.bean.data;

import java.util.List;

/*********************************
 *  楼层列表
 *********************************/
public class FloorListBean extends BaseDataBean {

    private List<Floor485Bean> fl;

    public List<Floor485Bean> getFl() {
        return fl;
    }

    public void setFl(List<Floor485Bean> fl) {
        this.fl = fl;
    }

    /**
     * Reads the inherited uuid, action, tp and vs directly; fl prints through List.toString, or as
     * null when unset.
     */
    @Override
    public String toString() {
        return "FloorListBean{" +
                "uuid='" + uuid + '\'' +
                ", action='" + action + '\'' +
                ", fl=" + fl +
                ", tp='" + tp + '\'' +
                ", vs='" + vs + '\'' +
                '}';
    }
}
