/*
 * User-list reply from a door unit; Db is a public list created once for each instance.
 */
package com.ixdavo.yunduijiang.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 门口机上的用户列表(/wifi/user/get)，Db 保存每个用户。
 */
public class DevUserInfo extends DevCmdBean {
    public List<UserInfoList> Db = new ArrayList<UserInfoList>();

    /**
     * Clears the inherited fields and empties Db in place, so existing references to the list
     * remain valid.
     */
    public void reset() {
        setDevId(null);
        setAppId(null);
        setRes(null);
        Db.clear();
    }
}
