/*
 * Pairs a list of Room485Bean entries, field rl, with the fields inherited from BaseDataBean; it
 * adds no logic of its own.
 */
package com.ixdavo.ifationhome.bean.data;

import java.util.List;

/*********************************
 *  房间列表
 *********************************/
public class RoomListBean extends BaseDataBean {

    private List<Room485Bean> rl;

    public List<Room485Bean> getRl() {
        return rl;
    }

    public void setRl(List<Room485Bean> rl) {
        this.rl = rl;
    }
}
