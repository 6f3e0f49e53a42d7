/*
 * UserInfoPresenter forwards the verification code sending result map here.
 */
package com.gardarel.community.module.account;

import java.util.Map;

public interface IUserSendCodeView {
    void getUserSendVerifyCodeResult(Map<String, Object> datas);
}
