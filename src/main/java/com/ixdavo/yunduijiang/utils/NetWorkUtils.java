/*
 * Reports whether the active network is available, giving false for a null context, for a missing
 * connectivity service, or when there is no active network.
 */
package com.ixdavo.yunduijiang.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态。
 */
public class NetWorkUtils {

    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null) {
                // isAvailable is looser than isConnected, so a network that is still connecting
                // can count as true here.
                return info.isAvailable();
            }
        }
        return false;
    }
}
