package com.gardarel.community.module.userinfo;

import java.util.Map;

/**
 * 添加小区车牌接口回调接口
 *
 */
public interface IUserCarsAddView {
    /**
     * 添加车牌结果回调,isSuccess为服务器返回状态,5为网络错误,100为服务器错误
     *
     * @param datas
     */
    void getUserCarsAddResult(Map<String, Object> datas);

}
