package com.ixdavo.yunduijiang.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 门口机上的用户列表(/wifi/user/get)，Db 保存每个用户。
 */
public class DevUserInfo {
    private String devId;
    private String appId;
    private String res;
    public List<UserInfoList> Db = new ArrayList<UserInfoList>();

    public void reset() {
        devId = null;
        appId = null;
        res = null;
        Db.clear();
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }
}
