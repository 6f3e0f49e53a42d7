/*
 * Pairs a village id with its unread message count; both are strings, so the count must be parsed
 * before any arithmetic or comparison.
 */
package com.gardarel.community.model;

import java.io.Serializable;

/**
 * 小区未读消息提示
 */
public class MessagePromptBean implements Serializable {
    private String village_id;
    private String count;//未读条数

    public String getVillage_id() {
        return village_id;
    }

    public void setVillage_id(String village_id) {
        this.village_id = village_id;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
