/*
 * A screen callback that receives one server response as a String-keyed map.
 */
package com.ixdavo.yunduijiang.views;

import com.ixdavo.yunduijiang.base.BaseMvpView;

import java.util.Map;

/**
 * 呼叫转移号码设置结果。
 */
public interface CallMoveView extends BaseMvpView {
    void showResult(Map<String, Object> result);

}
