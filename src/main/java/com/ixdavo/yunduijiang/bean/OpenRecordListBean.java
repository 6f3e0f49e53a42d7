/*
 * Groups the records of one day: a date string and that day's list of OpenRecordMapBean entries,
 * both null until set.
 */
package com.ixdavo.yunduijiang.bean;

import java.util.List;

/**
 * 开门记录的一天：日期和当天的记录。
 */
public class OpenRecordListBean {
    private String time;   //日期
    private List<OpenRecordMapBean> listMap;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<OpenRecordMapBean> getListMap() {
        return listMap;
    }

    public void setListMap(List<OpenRecordMapBean> listMap) {
        this.listMap = listMap;
    }
}
