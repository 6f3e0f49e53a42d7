/*
 * Two separate callbacks, for the list response and the delete response, each delivered as a
 * String-keyed map.
 */
package com.ixdavo.yunduijiang.views;

import com.ixdavo.yunduijiang.base.BaseMvpView;

import java.util.Map;

/**
 * 访客记录：showResult 为列表结果，showDeleteResult 为邀请码失效的结果。
 */
public interface RecordView extends BaseMvpView {
    void showResult(Map<String, Object> result);

    void showDeleteResult(Map<String, Object> result);
}
