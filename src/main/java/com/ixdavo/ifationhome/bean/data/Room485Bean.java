/*
 * Holds one 485 panel room as its id, its name and fid, which carries the id of the floor the room
 * belongs to. All three are strings, and toString prints them.
 */
package com.ixdavo.ifationhome.bean.data;

/**
 * 485面板房间：id、名称、所属楼层id。
 */
public class Room485Bean {
    private String id;
    private String na;
    private String fid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNa() {
        return na;
    }

    public void setNa(String na) {
        this.na = na;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    @Override
    public String toString() {
        return "Room485Bean{" +
                "id='" + id + '\'' +
                ", na='" + na + '\'' +
                ", fid='" + fid + '\'' +
                '}';
    }
}
