/*
 * Two separate response callbacks for one screen, each receiving a String-keyed map from the
 * presenter.
 */
package com.ixdavo.yunduijiang.views;

import com.ixdavo.yunduijiang.base.BaseMvpView;

import java.util.Map;

/**
 * 忘记密码：showResult 为发送验证码的结果，showCheckResule 为校验验证码的结果。
 */
public interface ForgetPasswordView extends BaseMvpView {
    void showResult(Map<String, Object> result);

    void showCheckResule(Map<String, Object> result);
}
