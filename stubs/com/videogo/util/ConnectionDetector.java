// Stand-in for the EZVIZ SDK (com.videogo.util) ConnectionDetector: the kind of network the device
// is on now (WIFI = 3).
package com.videogo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

    public static final int NONE = 0;
    public static final int MOBILE = 1;
    public static final int WIFI = 3;

    private ConnectionDetector() {
    }

    public static int getConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }
}
