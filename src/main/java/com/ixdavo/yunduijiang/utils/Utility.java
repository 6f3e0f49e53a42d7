/*
 * Formats the current time and turns timestamps into digit strings, all in the device's default
 * time zone.
 */
package com.ixdavo.yunduijiang.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间字符串工具。
 */
public class Utility {

    public static String getSysTime(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    /**
     * 把 "yyyy/MM/dd  HH:mm:ss" 的时间变成文件名用的 "yyyyMMddHHmmss"。
     */
    public static String changeDate(String time) {
        try {
            Date date = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss", Locale.CHINA).parse(time);
            return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(date);
        } catch (ParseException e) {
            // When parsing fails, only the digits are kept, e.g. '12:05:09' becomes '120509'.
            return time.replaceAll("[^0-9]", "");
        }
    }
}
