/*
 * A random UUID is 36 characters long; removing its four hyphens leaves 32 hex characters.
 */
package com.ixdavo.yunduijiang.utils;

import java.util.UUID;

/**
 * 不带横线的 UUID，用作上传图片的名字。
 */
public class UuidUtils {
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
