/*
 * Receives the logout result map that UserInfoPresenter forwards from the model.
 */
package com.gardarel.community.module.account;

import java.util.Map;

/**
 * 退出登录
 */
public interface ILoginOutView {
    void getLoginOutResult(Map<String, Object> datas);

}
