package com.ixdavo.ifationhome.tool.database.async;

import com.alibaba.fastjson.JSONObject;

/**
 * 数据库数据结果回调
 * */
public interface DatabaseResultListener {

    /**数据库结果查询错误*/
    void onError(String action,int error_code);

    /**数据库完成查询*/
    void onSuccess(String action,JSONObject msg);
}
