/*
 * Declares one method that takes a UserInfoBean and returns a UserInfoBean.
 */
package com.gardarel.community.module.account;

import com.gardarel.community.model.UserInfoBean;

/**
 * 返回userinfobean
 */
public interface IUserInfoBeanView {
    UserInfoBean getUserInfoBean(UserInfoBean userInfoBean);
}
