/*
 * Carries one title string for the alarm screen, and toString prints it.
 */
package com.ixdavo.ifationhome.bean.tcp;

/**
 * 告警界面显示的标题（EventBus粘性事件）。
 */
public class CmtAlarmContextBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "CmtAlarmContextBean{" +
                "title='" + title + '\'' +
                '}';
    }
}
