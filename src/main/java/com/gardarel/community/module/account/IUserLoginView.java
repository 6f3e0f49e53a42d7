package com.gardarel.community.module.account;

import java.util.Map;

/**
 * 登录业务回调接口
 */
public interface IUserLoginView  {
    /**
     * 登录成功或失败
     */
    void getLoginUserResult(Map<String, Object> datas);

}
