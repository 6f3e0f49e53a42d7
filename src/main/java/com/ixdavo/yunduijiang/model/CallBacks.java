/*
 * An implementation receives either onSuccess or onFailure, each with a string-keyed map of
 * results.
 */
package com.ixdavo.yunduijiang.model;

import java.util.Map;

/**
 * 模型层请求结果回调，结果放在 Map 里(ixdavo_resultTag、ixdavo_result_data 等)。
 */
public interface CallBacks {
    void onSuccess(Map<String, Object> datas);

    void onFailure(Map<String, Object> datas);
}
