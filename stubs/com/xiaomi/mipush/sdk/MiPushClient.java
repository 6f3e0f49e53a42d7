// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk) MiPushClient. There is no push service
// here, so the app is never registered and has no registration id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    private MiPushClient() {
    }

    /** null: not registered. */
    public static String getRegId(Context context) {
        return null;
    }
}
