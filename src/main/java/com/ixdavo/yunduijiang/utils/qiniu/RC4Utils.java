/*
 * Encrypts a string by passing it, together with this class's fixed key, to the community module's
 * RC4 helper.
 */
package com.ixdavo.yunduijiang.utils.qiniu;

/**
 * 七牛上传参数请求的 RC4 加密，用社区模块的 RC4Utils 和云对讲的密钥。
 */
public class RC4Utils {
    private static final String KEY = "YOUR_RC4_KEY";

    public static String encrypt(String data) {
        return com.gardarel.community.utils.RC4Utils.encrypt(data, KEY);
    }
}
