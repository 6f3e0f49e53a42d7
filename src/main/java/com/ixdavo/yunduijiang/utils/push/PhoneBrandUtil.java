/*
 * Maps the device manufacturer string to a small push-channel code through one lazily created
 * shared instance, recomputing the code on each call.
 */
package com.ixdavo.yunduijiang.utils.push;

import android.os.Build;

/**
 * 手机品牌，决定用哪家推送：1 华为，2 小米，3 魅族，4 OPPO，5 VIVO，0 其它(极光)。
 */
public class PhoneBrandUtil {
    private static PhoneBrandUtil instance;

    public static PhoneBrandUtil getInstance() {
        if (instance == null) {
            instance = new PhoneBrandUtil();
        }
        return instance;
    }

    public int getBrandType() {
        // Lowercased so the substring checks ignore case, and a null manufacturer becomes empty
        // and falls through to 0; the first check that matches in this order wins.
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (brand.contains("huawei") || brand.contains("honor")) {
            return 1;
        } else if (brand.contains("xiaomi")) {
            return 2;
        } else if (brand.contains("meizu")) {
            return 3;
        } else if (brand.contains("oppo")) {
            return 4;
        } else if (brand.contains("vivo")) {
            return 5;
        }
        return 0;
    }
}
