/*
 * A screen callback that receives one server response as a String-keyed map.
 */
package com.ixdavo.yunduijiang.views;

import com.ixdavo.yunduijiang.base.BaseMvpView;

import java.util.Map;

/**
 * 注册提交账号密码的结果。
 */
public interface RegisterSuccessView extends BaseMvpView {
    void showResult(Map<String, Object> result);

}
