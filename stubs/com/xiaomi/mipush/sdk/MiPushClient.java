// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk) MiPushClient. There is no push service
// here and no push arrives; the install's registration id is made on the first call and kept.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MiPushClient {

    private MiPushClient() {
    }

    /** This install's id, made on the first call and kept. */
    public static String getRegId(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("mipush_standin", Context.MODE_PRIVATE);
        if (!prefs.contains("reg_id")) {
            prefs.edit().putString("reg_id", UUID.randomUUID().toString().replace("-", "")).commit();
        }
        return prefs.getString("reg_id", null);
    }
}
