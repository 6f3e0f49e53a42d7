/*
 * UserInfoPresenter passes the password change result here as a map.
 */
package com.gardarel.community.module.account;

import java.util.Map;

public interface IChangePasswordView {
    void getChangePwdResult(Map<String, Object> datas);
}
