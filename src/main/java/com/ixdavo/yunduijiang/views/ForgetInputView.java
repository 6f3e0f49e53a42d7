/*
 * A screen callback that receives one response as a String-keyed map from its presenter.
 */
package com.ixdavo.yunduijiang.views;

import com.ixdavo.yunduijiang.base.BaseMvpView;

import java.util.Map;

/**
 * 忘记密码后重设密码的结果。
 */
public interface ForgetInputView extends BaseMvpView {
    void showResult(Map<String, Object> result);

}
