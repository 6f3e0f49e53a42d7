/*
 * UserInfoPresenter forwards the phone code check result here as a map.
 */
package com.gardarel.community.module.account;

import java.util.Map;

/**
 * 校验验证码
 */
public interface ICheckPhoneView {
    void getCheckPhoneResult(Map<String, Object> datas);
}
