package com.ixdavo.yunduijiang.config;

/**
 * 云对讲的结果标记。SUCCESS 等沿用社区模块的 HttpResultCodeConstants，这里补上云对讲用到的几个。
 */
public class HttpResultCodeConstants extends com.gardarel.community.config.HttpResultCodeConstants {

    /** 服务器返回错误 */
    public static String SERVER_ERR = "server_err";

    /** 网络异常 */
    public static String NET_ERR = "net_err";

    /** 服务器 isSuccess 字段的成功值 */
    public static String RESULT_SUCCESS = "1";
}
