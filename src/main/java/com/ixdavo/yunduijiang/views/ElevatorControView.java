/*
 * A screen callback; the presenter delivers one response as a String-keyed map.
 */
package com.ixdavo.yunduijiang.views;

import com.ixdavo.yunduijiang.base.BaseMvpView;

import java.util.Map;

/**
 * 梯控单元列表结果。
 */
public interface ElevatorControView extends BaseMvpView {
    void showResult(Map<String, Object> result);

}
