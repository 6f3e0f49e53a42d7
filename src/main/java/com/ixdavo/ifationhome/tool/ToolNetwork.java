/*
 * Reports connectivity from the ConnectivityManager's active network through a lazily created
 * singleton. init must be called with a Context before isConnected or getNetworkType, because
 * getInfo reads the stored context.
 */
package com.ixdavo.ifationhome.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络类型："WIFI"、"MOBILE"，无网络时为 "null"。
 */
public class ToolNetwork {
    private static ToolNetwork instance;
    private Context mContext;

    private ToolNetwork() {
    }

    public static synchronized ToolNetwork getInstance() {
        if (instance == null) {
            instance = new ToolNetwork();
        }
        return instance;
    }

    public ToolNetwork init(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an Activity.
        this.mContext = context.getApplicationContext();
        return this;
    }

    public boolean isConnected() {
        NetworkInfo info = getInfo();
        return info != null && info.isConnected();
    }

    public String getNetworkType() {
        NetworkInfo info = getInfo();
        if (info == null || !info.isConnected()) {
            return "null";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as MOBILE.
        return "MOBILE";
    }

    private NetworkInfo getInfo() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
