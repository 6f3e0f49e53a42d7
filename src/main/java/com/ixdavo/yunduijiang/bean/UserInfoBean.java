/*
 * User profile holding a nickname, a login name, an image domain, an avatar address, a forwarding
 * number and a list of houses. The class is Serializable, and the list's element type,
 * HouseListBean, is Serializable too.
 */
package com.ixdavo.yunduijiang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息(/api/user/info)。
 */
public class UserInfoBean implements Serializable {
    private String nickName;   //昵称
    private String loginName;   //登录名
    /**
     * The domain and the avatar address are kept apart, and nothing here joins them into one full
     * address.
     */
    private String domain;   //七牛图片域名
    private String imgUrl;   //头像地址
    private String sipMobile;   //呼叫转移号码
    /**
     * The house list stays null until it is set, so callers reading it before then get null, not
     * an empty list.
     */
    private List<HouseListBean> houseList;   //房屋列表

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSipMobile() {
        return sipMobile;
    }

    public void setSipMobile(String sipMobile) {
        this.sipMobile = sipMobile;
    }

    public List<HouseListBean> getHouseList() {
        return houseList;
    }

    public void setHouseList(List<HouseListBean> houseList) {
        this.houseList = houseList;
    }
}
