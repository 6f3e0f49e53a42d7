/*
 * UserInfoPresenter forwards app login, community list and user info result maps to these three
 * methods.
 */
package com.gardarel.community.module.account;

import java.util.Map;

/**
 * 登录、获取用户信息
 */
public interface IAppLoginView {
    void getLoginAppResult(Map<String, Object> datas);
    void getCommunityListResult(Map<String, Object> datas);
    void getUserLoginInfo(Map<String, Object> datas);
}
