package com.gardarel.community.module.userinfo;

import java.util.Map;

/**
 * 删除小区车牌接口回调接口
 *
 */
public interface IUserCarsDelView {
    /**
     * 删除车牌结果回调,isSuccess为6表示成功,5为网络错误,100为服务器错误
     *
     * @param datas
     */
    void getUserCarsDelResult(Map<String, Object> datas);

}
