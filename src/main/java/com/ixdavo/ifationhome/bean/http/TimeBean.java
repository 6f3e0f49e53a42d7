/*
 * Pairs a time label string with a boolean flag through getters and setters that store values
 * unchanged; the flag uses the bean naming isCk/setCk and is false until set.
 */
package com.ixdavo.ifationhome.bean.http;

import java.io.Serializable;

public class TimeBean implements Serializable {

    private String timeName;
    private boolean isCk;

    public String getTimeName() {
        return timeName;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public boolean isCk() {
        return isCk;
    }

    public void setCk(boolean ck) {
        isCk = ck;
    }

    @Override
    public String toString() {
        return "TimeBean{" +
                "timeName='" + timeName + '\'' +
                ", isCk=" + isCk +
                '}';
    }
}
