/*
 * Plain data holder for two strings, name and num, read and written through getters and setters.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 菜单状态列表的一项。
 */
public class BeforeBuyInfo {
    private String name;
    private String num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
