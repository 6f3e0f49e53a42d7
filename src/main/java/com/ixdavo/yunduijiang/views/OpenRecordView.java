/*
 * A screen callback that receives one list response as a String-keyed map.
 */
package com.ixdavo.yunduijiang.views;

import com.ixdavo.yunduijiang.base.BaseMvpView;

import java.util.Map;

/**
 * 开门记录列表结果。
 */
public interface OpenRecordView extends BaseMvpView {
    void showResult(Map<String, Object> result);

}
