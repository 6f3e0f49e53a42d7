/*
 * Two separate response callbacks for one screen; each gets its own request's result as a
 * String-keyed map.
 */
package com.ixdavo.yunduijiang.views;

import com.ixdavo.yunduijiang.base.BaseMvpView;

import java.util.Map;

/**
 * 注册：showResult 为发送验证码的结果，showCheckSuccessResult 为校验验证码的结果。
 */
public interface GetRegisterView extends BaseMvpView {
    void showResult(Map<String, Object> result);

    void showCheckSuccessResult(Map<String, Object> result);
}
