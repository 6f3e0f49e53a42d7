/*
 * UserInfoPresenter routes both plain and neighbor registration result maps here.
 */
package com.gardarel.community.module.account;

import java.util.Map;

public interface IUserRegisterView {
    void getUserRegisterResult(Map<String, Object> datas);

    void getNeighborRegisterResult(Map<String, Object> datas);

}
