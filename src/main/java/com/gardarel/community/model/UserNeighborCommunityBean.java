package com.gardarel.community.model;

import java.io.Serializable;

/**
 * 我的小区（my_village_list接口的result）
 */
public class UserNeighborCommunityBean implements Serializable {
    private String village_id;
    private String village_name;
    private String room_addrss;
    private String uid;

    public String getVillage_id() {
        return village_id;
    }

    public void setVillage_id(String village_id) {
        this.village_id = village_id;
    }

    public String getVillage_name() {
        return village_name;
    }

    public void setVillage_name(String village_name) {
        this.village_name = village_name;
    }

    public String getRoom_addrss() {
        return room_addrss;
    }

    public void setRoom_addrss(String room_addrss) {
        this.room_addrss = room_addrss;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
