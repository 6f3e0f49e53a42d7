package com.gardarel.community.module.userinfo;

import java.util.Map;

/**
 * 用户信息接口回调接口
 *
 */
public interface IUpdataUserInfoView {
    /**
     * <ul>
     * 根据isSuccess显示具体界面操作
     * <li>1为更改成功</li>
     * <li>2为更改失败</li>
     * <li>3为服务器错误</li>
     * <li>4为网络错误</li>
     * </ul>
     *
     * @param datas
     */
    void getUpdataUserInfoViewResult(Map<String, Object> datas);
}
