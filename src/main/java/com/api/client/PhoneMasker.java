/*
 * Masks phone numbers for logs: input under 8 characters becomes "****", and "12345678901" becomes
 * "123****8901".
 */
package com.api.client;

/**
 * 日志里只露出手机号的前三位和后四位
 */
public class PhoneMasker {
    public static String mask(String phone) {
        if (phone == null) {
            return null;
        }
        if (phone.length() < 8) {
            return "****";
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
