/*
 * Null-tolerant blank check where a whitespace-only string also counts as empty.
 */
package com.ixdavo.yunduijiang.utils.photo;

/**
 * 字符串判空：null、空串或只有空白都算空。
 */
public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
