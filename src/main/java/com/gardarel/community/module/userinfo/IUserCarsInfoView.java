package com.gardarel.community.module.userinfo;

import java.util.Map;

/**
 * 获取小区车牌信息接口回调接口
 *
 */
public interface IUserCarsInfoView {
    /**
     * 根据isSuccess显示具体界面操作
     * <ul>
     * <li>1为成功</li>
     * <li>5为网络错误</li>
     * <li>100为服务器错误</li>
     * <li>其余为失败</li>
     * </ul>
     *
     * @param datas
     */
    void getUserCarsInfoViewResult(Map<String, Object> datas);

}
