/*
 * Holds one 485 panel floor as an id string and a name string, and toString prints both.
 */
package com.ixdavo.ifationhome.bean.data;

/**
 * 485面板楼层：id 与名称。
 */
public class Floor485Bean {
    private String id;
    private String na;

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

    @Override
    public String toString() {
        return "Floor485Bean{" +
                "id='" + id + '\'' +
                ", na='" + na + '\'' +
                '}';
    }
}
