// Stand-in for the utdid SDK's (com.ta.utdid2.android.utils) StringUtils: string checks.
package com.ta.utdid2.android.utils;

public class StringUtils {

    private StringUtils() {
    }

    /** true for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
